package core.media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.Build
import android.util.Log

import app.catholic.ui.AppException
import app.catholic.ui.StaticStorage

import java.util.Locale

import kotlin.math.roundToInt

import app.ui.ScreenInfo

/**
 * Manipulador de imagens, um utilitário que controla imagens (em bytes), com seus atributos e dados, assim como dimensões, etc.
 *
 * Ao inicializar, a classe já faz algumas análises básicas, basta requisitar os atributos como:
 *
 * - [width]
 * - [height]
 * - [orientation]
 * - [format]
 * - [size]
 */
class Image {

    /** A largura da imagem */
    var width = 0

    /** A altura da imagem */
    var height = 0

    /** O formato da imagem, em relação a sua localização, horizontal, vertical ou quadrada e da proporção. */
    var orientation = ScreenInfo.Orientation.SQUARE

    /** O formato da imagem, como JPEG, PNG, WEBP, etc. Ver [Format]. */
    var format = Format.JPEG

    /** Se a imagem foi lida adequadamente. */
    private var valid = false

    /** O tamanho da imagem em bytes. */
    private var size = 0

    /** O carregador dos bytes da imagem. */
    val bitmapSource = BitmapSource()

    /** O utilitário de conversão da imagem. */
    val thumbnailer = Thumbnailer()

    /** Bitmap da imagem. */
    private var bitmap: Bitmap? = null

    /** Os dados da imagem em bytes. */
    private var bytes: ByteArray? = null

    /** Habilita os logs do utilitário. */
    var logEnabled = false

    /**
     * Formato da imagem.
     *
     * Suportados na leitura pelo [BitmapFactory]
     */
    enum class Format {
        /**
         * toString returns the lowercase name, for example "png".
         */
        JPEG,
        PNG,
        WEBP;

        override fun toString(): String {
            return name.lowercase()
        }

    }

    /**
     * Utilitário de conversão da imagem.
     */
    inner class Thumbnailer {

        /** Provedor de dados do tamanho da tela do dispositivo. */
        private val sizeProvider = lazy {
            val point = Point()
            // These 100x100 values remain only if reading the display throws. If display is null,
            // the Point stays 0x0 and that size is used.
            var screenWidth: Int = 100 // 100x100 px default
            var screenHeight: Int = 100
            try {
                // Activity.display exists only from Android R. Older versions read the size
                // through windowManager.defaultDisplay.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    StaticStorage.activity.display?.getRealSize(point)
                }
                else {
                    StaticStorage.activity.windowManager.defaultDisplay.getSize(point)
                }
                screenWidth = point.x
                screenHeight = point.y
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
            ScreenInfo(screenWidth, screenHeight)
        }

        /**
         * Escala a imagem para 25% das dimensões da tela do dispositivo.
         */
        fun scaleToScreen(): Image {
            val sizePercent = 25.0

            // The percentage must stay within 1 to 100, or AppException is thrown.
            if (sizePercent < 1.0 || sizePercent > 100.0) {
                throw AppException()
            }

            val screenInfo = sizeProvider.value
            this@Image.log("Considerando o dispositivo atual $screenInfo")

            // Obtém o fator com base na largura, ou na altura para imagens em retrato
            val factor: Double

            // Worked example: a portrait image 1000 px high on a screen 2000 px high gives 0.25 *
            // 2000 / 1000 = 0.5. A landscape image 4320 px wide on a screen 1080 px wide gives 270
            // / 4320 = 0.0625.
            when (orientation) {
                ScreenInfo.Orientation.PORTRAIT -> {
                    factor = ((sizePercent / 100) * screenInfo.height) / this@Image.height
                }

                else -> { // SQUARE e LANDSCAPE
                    factor = ((sizePercent / 100) * screenInfo.width) / this@Image.width
                }
            }
            this@Image.log("Redimensionando para $sizePercent% da tela, usando fator $factor")

            // Both axes use the same factor, so the aspect ratio is kept, apart from rounding.
            val newWidth = (width * factor).roundToInt()
            val newHeight = (height * factor).roundToInt()

            // Passing true applies filtering while scaling. The source bitmap is decoded from
            // bytes if it is not already held.
            val smallerBitmap = Bitmap.createScaledBitmap(bitmapSource.getBitmap(), newWidth, newHeight, true)

            // The result is built from a Bitmap, so its size stays 0 and its origin reads
            // "Bitmap".
            val resultImage = Image(smallerBitmap)
            resultImage.logEnabled = this@Image.logEnabled
            resultImage.log("Decodificou $resultImage")

            return resultImage
        }

    }

    /**
     * Carregador dos dados da imagem em [Bitmap].
     *
     * Na falta do bitmap, gera um a partir dos dados da imagem em bytes.
     *
     * @return O [Bitmap] da imagem.
     */
    inner class BitmapSource {
        fun getBitmap(): Bitmap {
            // A held bitmap takes precedence. Otherwise the bytes are decoded up to size, which
            // readDimensions sets. With neither bitmap nor bytes, AppException is thrown.
            return bitmap ?: (bytes ?: throw AppException()).run {
                BitmapFactory.decodeByteArray(this, 0, size)
            }
        }
    }

    /**
     * Cria a classe a partir de um array de bytes.
     */
    constructor(data: ByteArray) {
        this.bytes = data
        // Both constructors read the dimensions at once. If the image cannot be read, valid stays
        // false and the fields keep their defaults.
        readDimensions()
    }

    /**
     * Cria a classe a partir de uma imagem
     */
    constructor(data: Bitmap) {
        this.bitmap = data
        readDimensions()
    }

    /**
     * Lê as dimensões da imagem.
     *
     * Decodifica somente as dimensões da imagem.
     * Grava o resultado no próprio objeto.
     */
    private fun readDimensions() {
        val bitmap = this.bitmap
        val array = bytes
        if (array != null || bitmap != null) {
            val options = BitmapFactory.Options()
            // Only bounds and MIME type are decoded, and no pixels are allocated. On a decode
            // error outWidth becomes -1.
            options.inJustDecodeBounds = true
            array?.apply {
                BitmapFactory.decodeByteArray(array, 0, array.size, options)
                this@Image.size = array.size
            }
            // Dimensions come straight from the bitmap. outMimeType stays null, so format keeps
            // JPEG.
            bitmap?.apply {
                options.outWidth = this.width
                options.outHeight = this.height
            }
            if (options.outWidth != 0 && options.outHeight != 0 && options.outWidth != -1) {
                valid = true
                width = options.outWidth
                height = options.outHeight
                // Worked example: 1920x1080 is LANDSCAPE, 1080x1920 is PORTRAIT, and equal sides
                // are SQUARE.
                orientation = when {
                    options.outWidth > options.outHeight -> ScreenInfo.Orientation.LANDSCAPE
                    options.outHeight > options.outWidth -> ScreenInfo.Orientation.PORTRAIT
                    else -> ScreenInfo.Orientation.SQUARE
                }
                options.outMimeType?.let {
                    when {
                        // The MIME type looks like "image/png". Anything other than png or webp is
                        // treated as JPEG.
                        it.lowercase(Locale.ROOT).contains("png") -> format = Format.PNG
                        it.lowercase(Locale.ROOT).contains("webp") -> format = Format.WEBP
                        else -> format = Format.JPEG
                    }
                }
            }
        }
    }

    /**
     * Registra uma informação de log.
     */
    private fun log(message: String) {
        if (logEnabled) {
            Log.d(Image::class.java.name, message)
        }
    }

    /**
     * Formata os dados da imagem.
     *
     * @return Um [String] com as informações da imagem atual.
     */
    override fun toString(): String {
        val outputData = mutableListOf<String>().apply {
            add(super.toString())
            // An unreadable image lists only the default identity and isValid=false.
            if (!valid) {
                add("isValid=$valid")
                return@apply
            }
            add("width=$width")
            add("height=$height")
            add("orientation=$orientation")
            add("format=$format")
            // size is set only when the image came from bytes.
            if (size > 0) {
                add("size=$size")
            }
            add("origem=" + if (bytes != null) "Array de bytes" else "Bitmap")
        }
        return outputData.joinToString()
    }

}
