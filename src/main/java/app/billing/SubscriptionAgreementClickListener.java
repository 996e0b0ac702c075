package app.billing;

import android.content.Context;
import android.view.View;

import androidx.activity.ResourceTexts;

import kotlin.io.ByteStreamsKt;
import com.fenmevik.catholic.R;

import app.ui.MessageDialog;
import app.ui.EmptyAction;
import core.ui.Dialog;

import app.catholic.ui.StaticStorage;
import util.Checks;

import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Shows the subscription agreement text in a MessageDialog, with the price filled in.
 */
public final class SubscriptionAgreementClickListener implements View.OnClickListener {
    public final String priceText;

    public SubscriptionAgreementClickListener(String priceText) {
        this.priceText = priceText;
    }

    @Override
    public final void onClick(View view) {
        String price = this.priceText;
        Checks.checkParameterNotNull(price, "$price");
        // The resource bytes are decoded as UTF-8, the charset Kotlin reads text in by default.
        Charset charset = kotlin.text.Charsets.UTF_8;
        Checks.checkParameterNotNull(charset, "charset");
        Context context = StaticStorage.context;
        // StaticStorage.context must be set. Otherwise Checks.throwUninitializedProperty is called with
        // "context" and no dialog is shown.
        if (context != null) {
            InputStream openRawResource = context.getResources().openRawResource(R.raw.core_subscription_agreement);
            Checks.checkExpressionValueIsNotNull(openRawResource, "StaticStorage.context.re…urces.openRawResource(id)");
            byte[] bytes;
            try {
                bytes = ByteStreamsKt.readBytes(openRawResource);
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    // The stream is passed to ResourceTexts.closeSafely along with the error on failure, and with null
                    // on success.
                    ResourceTexts.closeSafely(openRawResource, error);
                }
            }
            ResourceTexts.closeSafely(openRawResource, null);
            String previousMessage = MessageDialog.undefinedMessage;
            // The "[[price]]" placeholder becomes the price. For example, "Pay [[price]]" with
            // "$1.99" gives "Pay $1.99".
            MessageDialog.undefinedMessage = new String(bytes, charset).replace("[[price]]", price);
            Object buttonText = R.string.goAhead;
            EmptyAction noAction = EmptyAction.INSTANCE;
            Object label = buttonText == null ? MessageDialog.yesItem.label : buttonText;
            // The dialog's message and button are static fields, assigned before show is called.
            // The button uses goAhead with a no-op action.
            MessageDialog.yesItem = new Dialog.Item(label, noAction);
            MessageDialog.show();
        } else {
            Checks.throwUninitializedProperty("context");
            throw null;
        }
    }
}
