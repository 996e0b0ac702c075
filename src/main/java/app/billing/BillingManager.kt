/*
 * Keeps one process-wide billing state for the "gold_yearly" subscription: the current client, the
 * last purchase, the product details and three hook functions. startConnection builds and connects
 * a new client. When setup succeeds, onBillingSetupFinished asks for the product's details through
 * ProductDetailsCallback, and queryPurchases asks for subscription purchases through
 * PurchasesUpdateHandler. CacheUpdater copies the details and purchase as text into
 * AppSettings.core, and SubscriptionView fills a view from purchase. Until startConnection has run
 * and the client is ready, queryPurchases only clears purchase.
 */
package app.billing

import android.util.Log
import android.view.ViewGroup
import android.widget.Button
import app.catholic.ui.StaticStorage
import app.ui.AppSettings
import app.ui.ItemViewHolder
import app.util.substringAfterDelimiter
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.fenmevik.catholic.R
import core.util.Date

object BillingManager {
    /**
     * Used both as the queried product and as the signatureSkuId value written to the cache.
     */
    const val productId = "gold_yearly"

    var debugEnabled = false

    @JvmField
    var purchase: Purchase? = null

    @JvmField
    var productDetails: ProductDetails? = null

    var billingClient: BillingClient? = null

    /**
     * The three hooks start as the no-op objects at the end of this object, so calling one that
     * was never assigned does nothing.
     */
    var onConnected: () -> Unit = NoOpAction

    @JvmField
    var onStateChanged: (BillingManager) -> Any? = NoOpConsumer

    @JvmField
    var onReset: () -> Unit = NoOpReset

    @JvmStatic
    fun log(message: String) {
        if (!debugEnabled) return

        Log.d(javaClass.name, message)
    }

    @JvmStatic
    fun queryPurchases(reloadOnSuccess: Boolean) {
        // Cleared first, so a call on a missing or unready client still leaves no purchase behind.
        purchase = null

        val client = billingClient
        if (client == null || !client.isReady) {
            log("Cliente n\u00e3o est\u00e1 pronto")
            return
        }

        client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
            PurchasesUpdateHandler(reloadOnSuccess))
    }

    /**
     * Any earlier client is replaced by a new one, which then connects.
     */
    @JvmStatic
    fun startConnection(reloadOnSuccess: Boolean) {
        // Purchases are not made in the app, so their updates need no handling.
        val client = BillingClient.newBuilder(StaticStorage.context)
            .setListener { _, _ -> }
            .enablePendingPurchases()
            .build()
        // Stored before the connection finishes, so a queryPurchases made in between finds a
        // client that is not ready and returns.
        billingClient = client

        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                onBillingSetupFinished(result, reloadOnSuccess)
            }

            // A disconnect is only logged, and nothing reconnects until startConnection is called
            // again.
            override fun onBillingServiceDisconnected() {
                log("onBillingServiceDisconnected()")
            }
        })
    }

    private fun onBillingSetupFinished(result: BillingResult, reloadOnSuccess: Boolean) {
        // 0 is the OK response code; any other code ends here, so no product details are queried.
        if (result.responseCode != 0) {
            log("onBillingSetupFinished() fail with: " + result.responseCode + " " + result.debugMessage)
            return
        }

        // Builds a single "subs" product for productId.
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(BillingClient.ProductType.SUBS)
            .build()

        val productDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(listOf(product))
            .build()

        // Reads the field again, so the query goes to whichever client is current when setup
        // finishes.
        val client = billingClient ?: return

        client.queryProductDetailsAsync(productDetailsParams, ProductDetailsCallback(reloadOnSuccess))
    }

    object SubscriptionView {
        fun refresh() {
            val holder = ItemViewHolder(null)
            // The text is the purchase time formatted as dd/MM/yyyy, or a no-argument Date
            // formatted the same way when there is no purchase.
            holder.requireTextView(R.id.textView1).setText(androidx.activity.ResourceTexts.getFormattedResourceString(R.string.coreSubscriptionActive, (BillingManager.purchase?.let { Date(it.purchaseTime) } ?: Date()).format("dd/MM/yyyy", null)))

            (holder.findView(R.id.viewGroup1) as? ViewGroup)!!.removeAllViews()

            // The casts with !! throw if the holder has no view with that id or the view is not a
            // Button.
            with((holder.findView(R.id.button1) as? Button)!!) {
                setText(androidx.activity.ResourceTexts.getResourceString(R.string.coreSubscriptionManage))
                setOnClickListener(ManageSubscriptionsClickListener())
            }
        }
    }

    object CacheUpdater {
        @JvmStatic
        fun updateCache() {
            val productDetails = BillingManager.productDetails

            if (productDetails != null) {
                val detailsText = productDetails.toString()

                if (detailsText != null) {
                    // A null result skips the whole cache write; otherwise "{" is put back in
                    // front of the result at 142.
                    val detailsJson = substringAfterDelimiter(detailsText, "{", null)

                    if (detailsJson != null) {
                        // With no purchase this is empty, and signaturePurchase stays "" rather
                        // than a lone "{".
                        val purchaseJson = BillingManager.purchase?.toString()?.let { substringAfterDelimiter(it, "{", null) } ?: ""

                        val core = AppSettings.core

                        val pairs = arrayOfNulls<Pair<String, String>>(3)

                        pairs[0] = Pair("signatureSkuId", productId)

                        pairs[1] = Pair("signatureSkuDetails", "{$detailsJson")

                        var signaturePurchase: String = ""

                        if (purchaseJson.isNotEmpty()) {
                            signaturePurchase = "{$purchaseJson"
                        }

                        pairs[2] = Pair("signaturePurchase", signaturePurchase)

                        // All three slots are filled above, so the cast array holds no nulls;
                        // putAll overwrites these three keys.
                        @Suppress("UNCHECKED_CAST")
                        core.putAll(mapOf(*(pairs as Array<Pair<String, String>>)))

                        log("Atualizou o cache")
                    }
                }
            }
        }
    }

    private object NoOpAction : () -> Unit {
        override fun invoke() {
        }
    }

    private object NoOpConsumer : (BillingManager) -> Unit {
        override fun invoke(it: BillingManager) {
        }
    }

    private object NoOpReset : () -> Unit {
        override fun invoke() {
        }
    }
}
