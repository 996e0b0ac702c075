/*
 * Groups static helpers with small callback implementations. The helpers decode UTF-8 sequences
 * into UTF-16 chars, draw a positive random int, test bit flags, build a three-entry byte-array
 * list from an audio header, pin layout widgets in match mode to fixed margins, and check arrays
 * for nulls. The helpers share no state. The decode methods write into a caller-supplied array at
 * a caller-chosen position. Among the callbacks, then always yields a completed TRUE task and
 * onReady does nothing.
 */
package app.crashreport;

import android.text.TextUtils;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

import com.google.android.gms.internal.ads.gr0;
import com.google.android.gms.internal.ads.hp0;
import com.google.android.gms.internal.ads.mr;
import com.google.android.gms.internal.ads.od2;
import com.google.android.gms.internal.measurement.ea;

import app.catholic.ui.FontSizes;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.internal.Symbol;

import b3.Marker;
import c5.SuccessContinuation;
import c5.Task;
import c5.Tasks;
import y4.FontSizeSelectListener;
import y4.Loader;

public class Utf8Codec implements Loader, SuccessContinuation, gr0, Marker {
  public static final Utf8Codec primary = new Utf8Codec();
  
  public static final Utf8Codec secondary = new Utf8Codec();

  public static final Symbol completingAlready = new Symbol("COMPLETING_ALREADY");

  public static final Symbol completingWaitingChildren = new Symbol("COMPLETING_WAITING_CHILDREN");

  public static final Symbol completingRetry = new Symbol("COMPLETING_RETRY");

  public static final Symbol tooLateToCancel = new Symbol("TOO_LATE_TO_CANCEL");

  public static final Symbol sealed = new Symbol("SEALED");

  static {
    new l9.EmptyState(false);
  }

  public static final l9.EmptyState trueValue = new l9.EmptyState(true);

  public static final boolean[] flags = new boolean[3];

  public static final Utf8Codec instance = new Utf8Codec();
  
  @Override
  public void onReady() {}
  
  /**
   * Resets p and q to -1, then handles each axis separately when the container's mode there is not
   * 2 and the widget's is 4. It makes solver variables for the widget's anchors and fixes them to
   * margins. For example, o()=500, K.g=10 and M.g=20 put K at 10 and M at 480. That sets X to 470,
   * which is raised to e0 if smaller.
   */
  public static void resolveMatchConstraints(v.Measure container, LinearSystem linearSystem, ConstraintWidget constraintWidget) {
    int j;
    int m;
    constraintWidget.p = -1;
    constraintWidget.q = -1;
    int[] modes = container.V;
    int i = modes[0];
    modes = constraintWidget.V;
    int k = modes[0];
    if (i != 2 && k == 4) {
      ConstraintAnchor constraintAnchor = constraintWidget.K;
      i = constraintAnchor.g;
      int i1 = container.o();
      ConstraintAnchor constraintAnchor1 = constraintWidget.M;
      i1 = i1 - constraintAnchor1.g;
      constraintAnchor.i = linearSystem.createObjectVariable(constraintAnchor);
      constraintAnchor1.i = linearSystem.createObjectVariable(constraintAnchor1);
      linearSystem.addEquality(constraintAnchor.i, i);
      linearSystem.addEquality(constraintAnchor1.i, i1);
      constraintWidget.p = 2;
      constraintWidget.b0 = i;
      i = i1 - i;
      constraintWidget.X = i;
      k = constraintWidget.e0;
      if (i < k)
        constraintWidget.X = k; 
    } 
    // modes now holds the widget's V, not the container's.
    if (container.V[1] != 2 && modes[1] == 4) {
      i = constraintWidget.L.g;
      k = container.i();
      m = constraintWidget.N.g;
      j = k - m;
      constraintWidget.L.i = linearSystem.createObjectVariable(constraintWidget.L);
      constraintWidget.N.i = linearSystem.createObjectVariable(constraintWidget.N);
      linearSystem.addEquality(constraintWidget.L.i, i);
      linearSystem.addEquality(constraintWidget.N.i, j);
      k = constraintWidget.d0;
      // The O anchor is fixed at d0 past the L anchor's position when d0 is positive or j0_3 is 8.
      if (k > 0 || constraintWidget.j0_3 == 8) {
        ConstraintAnchor constraintAnchor = constraintWidget.O;
        constraintAnchor.i = linearSystem.createObjectVariable(constraintAnchor);
        linearSystem.addEquality(constraintWidget.O.i, k + i);
      } 
      constraintWidget.q = 2;
      constraintWidget.c0 = i;
      i = j - i;
      constraintWidget.Y = i;
      j = constraintWidget.f0;
      if (i < j)
        constraintWidget.Y = j; 
    } 
  }
  
  @Override
  public Task then(Object object) {
    return Tasks.forResult(Boolean.TRUE);
  }
  
  @Override
  public void d(Object object) {
    ((hp0) object).m();
  }

  /**
   * The check passes only when every bit of flag is set: flags 6 passes flag 2 but fails flag 3,
   * and flag 0 always passes.
   */
  public static final boolean hasFlag(int flags, int flag) {
    return (flags & flag) == flag;
  }

  /**
   * Masking the first byte with 0x7F clears the sign bit, and zero is redrawn. The result
   * therefore lies in 1..Integer.MAX_VALUE.
   */
  public static int nextPositiveInt() {
    SecureRandom secureRandom = new SecureRandom();
    int i = 0;
    byte[] randomBytes = new byte[4];
    while (i == 0) {
      secureRandom.nextBytes(randomBytes);
      i = randomBytes[0] & Byte.MAX_VALUE;
      i = i << 24 | (randomBytes[1] & 0xFF) << 16 | (randomBytes[2] & 0xFF) << 8 | randomBytes[3] & 0xFF;
    } 
    return i;
  }
  
  /**
   * The list holds the header array itself, then two native-order 8-byte longs. Bytes 0x38 at
   * offset 10 and 0x01 at offset 11 give 312 samples, which is 6,500,000 ns. The third long is
   * always the fixed 80000000.
   */
  public static ArrayList buildAudioPackets(byte[] header) {
    byte highByte = header[11];
    byte lowByte = header[10];
    ArrayList<byte[]> packets = new ArrayList(3);
    packets.add(header);
    int s = 48000;
    // Little-endian sample count at bytes 10-11, converted to nanoseconds at 48 kHz.
    long l = ((highByte & 0xFF) << 8 | lowByte & 0xFF) * 1000000000L / s;

    byte[] buffer = ByteBuffer.allocate(Long.SIZE / 8).order(ByteOrder.nativeOrder()).putLong(l).array();
    packets.add(buffer);

    l = 80000000L;
    buffer = ByteBuffer.allocate(Long.SIZE / 8).order(ByteOrder.nativeOrder()).putLong(l).array();
    packets.add(buffer);

    return packets;
  }

  /**
   * UTF-8 continuation bytes are -128..-65 as signed bytes, so anything above -65 is rejected.
   */
  public static boolean isMalformed(byte value) {
    return (value > -65);
  }

  public static void decode4ByteUtf8(byte byte1, byte byte2, byte byte3, byte byte4, char[] resultArr, int resultPos) throws od2 {
    // Rejects a non-continuation byte in any later position, and lead/second-byte combinations
    // outside the valid four-byte range.
    if (isMalformed(byte2) || (byte2 + 112 + (byte1 << 28) >> 30) != 0 || 
      isMalformed(byte3) || isMalformed(byte4))
      throw od2.b(); 
    int i = (byte1 & 0x7) << 18;
    int j = (byte2 & 0x3F) << 12;
    int k = (byte3 & 0x3F) << 6;
    resultPos = resultPos + 1;
    i = i | j | k | byte4 & 0x3F;
    // A four-byte sequence fills two chars, at resultPos and resultPos+1. F0 9F 98 80 gives
    // 0x1F600, written as 0xD83D then 0xDE00.
    resultArr[resultPos - 1] = (char)((i >>> 10) + 55232);
    resultArr[resultPos] = (char)((i & 0x3FF) + 56320);
  }
  
  public static void decode3ByteUtf8(byte byte1, byte byte2, byte byte3, char[] resultArr, int resultPos) throws od2 {
    // Rejects overlong E0 sequences and ED sequences that would encode surrogates. E2 82 AC
    // decodes to the single char 0x20AC.
    if (isMalformed(byte2) || byte1 == -32 && byte2 < -96 || byte1 == -19 && byte2 >= -96 || 
      isMalformed(byte3))
      throw od2.b(); 
    resultArr[resultPos] = (char)((byte1 & 0xF) << 12 | (byte2 & 0x3F) << 6 | byte3 & 0x3F);
  }
  
  /**
   * Only the first count entries are checked, and the first null found raises NullPointerException
   * with its index. A count larger than the array throws ArrayIndexOutOfBoundsException.
   */
  public static void requireNonNullElements(int count, Object[] elements) {
    for (int index = 0; index < count; index++) {
      if (elements[index] == null)
        throw new NullPointerException(FontSizes.appendInt("at index ", index)); 
    } 
  }
  
  @Override
  public Object createLoader() {
    // Reading the field makes sure its class is initialized.
    List publishers = FontSizeSelectListener.listeners;
    return ea.s.zza_2().o();
  }
  
  /**
   * TextUtils.isEmpty is true for null or length zero, so neither is added.
   */
  public static void addNonEmpty(ArrayList list, mr supplier) {
    String str = (String) supplier.d();
    if (!TextUtils.isEmpty(str))
      list.add(str); 
  }
}
