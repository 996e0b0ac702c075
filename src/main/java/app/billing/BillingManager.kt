package app.billing

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.widget.Button
import app.catholic.ui.StaticStorage
import app.ui.AppSettings
import app.ui.ItemViewHolder
import app.util.substringAfterDelimiter
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.d_2
import com.fenmevik.catholic.R
import core.util.Date
import t4.i_2

/**
 * Holds the billing state for the whole process. A new client replaces billingClient on each
 * startConnection call.
 */
object BillingManager {
    const val productId = "gold_yearly"

    var debugEnabled = false

    @JvmField
    var purchase: Purchase? = null

    @JvmField
    var productDetails: ProductDetails? = null

    var billingClient: com.android.billingclient.api.a_2? = null

    /**
     * These callbacks default to no-op objects, so callers can invoke them without null checks.
     */
    var onConnected: () -> Unit = NoOpAction

    @JvmField
    var onStateChanged: (BillingManager) -> Unit = NoOpConsumer

    @JvmField
    var onReset: () -> Unit = NoOpReset

    @JvmStatic
    fun log(message: String) {
        if (!debugEnabled) return

        Log.d(javaClass.name, message)
    }

    /**
     * purchase is cleared first, so a client that is not ready, or a failed query, leaves it null.
     */
    @JvmStatic
    fun queryPurchases(reloadOnSuccess: Boolean) {
        purchase = null

        val client = billingClient
        if (client == null || !client.y()) {
            log("Cliente n\u00e3o est\u00e1 pronto")
            return
        }

        val purchasesResponseListener = PurchasesUpdateHandler(reloadOnSuccess)

        if (!client.y()) {
            purchasesResponseListener.a(d_2.j, t4.b_2.v)
        } else if (TextUtils.isEmpty("subs")) {
            i_2.f("BillingClient", "Please provide a valid product type.")
            purchasesResponseListener.a(d_2.e, t4.b_2.v)
        } else if (client.C(l2.h_2(client, "subs", purchasesResponseListener), 30000L, l2.e(0, purchasesResponseListener), client.z()) == null) {
            purchasesResponseListener.a(client.B(), t4.b_2.v)
        }
    }

    /**
     * Any earlier client is replaced before the state checks below, which then apply only to the
     * new instance.
     */
    @JvmStatic
    fun startConnection(reloadOnSuccess: Boolean) {
        val client = com.android.billingclient.api.a_2(
            true, StaticStorage.context, com.google.android.gms.internal.ads.c_2())
        billingClient = client

        val listener = object : l2.b_2 {
            override fun a(result: BillingResult) {
                onBillingSetupFinished(result, reloadOnSuccess)
            }

            override fun b() {
                log("onBillingServiceDisconnected()")
            }
        }

        client.also {
            if (it.y()) {
                i_2.e(
                    "BillingClient",
                    "Service connection is valid. No need to re-initialize."
                )
                // Each early exit reports a result to the listener and does not bind.
                listener.a(d_2.i)
                return@also
            }

            if (it.r == 1) {
                i_2.f(
                    "BillingClient",
                    "Client is already in the process of connecting to billing service."
                )
                listener.a(d_2.d)
                return@also
            }

            if (it.r == 3) {
                i_2.f(
                    "BillingClient",
                    "Client was already closed and can't be reused. Please create another instance."
                )
                listener.a(d_2.j)
                return@also
            }

            // r is set to 1 before binding. Every path that does not bind successfully resets it
            // to 0 below.
            it.r = 1

            val manager = it.u
            val intentFilter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
            intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING")
            val receiver: l2.n_2 = manager.s as l2.n_2
            val receiverContext = manager.r as Context

            // The flag keeps a repeated call from registering the same receiver a second time.
            if (!receiver.b) {
                receiverContext.registerReceiver(receiver.c.s as l2.n_2, intentFilter)
                receiver.b = true
            }

            i_2.e("BillingClient", "Starting in-app billing setup.")

            it.x = l2.l_2(it, listener)

            val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
            intent.setPackage("com.android.vending")

            val queryIntentServices = it.v.packageManager.queryIntentServices(intent, 0)

            if (queryIntentServices != null && queryIntentServices.isNotEmpty()) {
                // Only the first matching service is used, and only when it belongs to
                // com.android.vending and has a class name.
                val resolveInfo = queryIntentServices[0]
                val serviceInfo = resolveInfo.serviceInfo

                if (serviceInfo != null) {
                    val packageName = serviceInfo.packageName
                    val className = serviceInfo.name
                    if ("com.android.vending" == packageName && className != null) {
                        val componentName = ComponentName(packageName, className)
                        val intent2 = Intent(intent)
                        intent2.component = componentName
                        intent2.putExtra("playBillingLibraryVersion", it.s)

                        // Flag 1 is Context.BIND_AUTO_CREATE. On success the method returns here
                        // and setup finishes through the connection in x.
                        if (it.v.bindService(intent2, it.x, 1)) {
                            i_2.e("BillingClient", "Service was bonded successfully.")
                            return@also
                        } else {
                            i_2.f("BillingClient", "Connection to Billing service is blocked.")
                        }
                    } else {
                        i_2.f("BillingClient", "The device doesn't have valid Play Store.")
                    }
                }
            }

            // This is reached whenever binding did not succeed, including when no service matched.
            it.r = 0

            i_2.e("BillingClient", "Billing service unavailable on device.")

            listener.a(d_2.c)
        }
    }

    private fun onBillingSetupFinished(result: BillingResult, reloadOnSuccess: Boolean) {
        // Any response code other than 0 is logged, and no product query is made.
        if (result.a != 0) {
            log("onBillingSetupFinished() fail with: " + result.a + " " + result.b)
            return
        }

        // Builds a single "subs" product for productId. A missing id, an empty list or mixed
        // product types throw before any query.
        val productBuilder = com.android.billingclient.api.c_2.b_2.a_2()
        productBuilder.a = productId
        productBuilder.b = "subs"

        if (productBuilder.a == null) {
            throw IllegalArgumentException("Product id must be provided.")
        }

        val product = com.android.billingclient.api.c_2.b_2(productBuilder)

        val paramsBuilder = com.android.billingclient.api.c_2.a_2()

        val list = listOf(product)

        if (list.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }

        var containsInAppProduct = false
        var containsSubsProduct = false

        list.forEach {
            containsInAppProduct = containsInAppProduct or (it.b == "inapp")
            containsSubsProduct = containsSubsProduct or (it.b == "subs")
        }

        if (containsInAppProduct && containsSubsProduct) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }

        paramsBuilder.a = t4.s_2.o(list)

        val productDetailsParams = com.android.billingclient.api.c_2(paramsBuilder)

        // Returns quietly if billingClient was cleared meanwhile.
        val client = billingClient ?: return

        val productDetailsResponseListener = ProductDetailsCallback(reloadOnSuccess)

        // Each failure branch passes an empty list to the callback instead of leaving it uncalled.
        if (!client.y()) {
            productDetailsResponseListener.a(d_2.j, ArrayList())
        } else if (!client.F) {
            i_2.f("BillingClient", "Querying product details is not supported.")
            productDetailsResponseListener.a(d_2.o, ArrayList())
        } else if (client.C(l2.p_2(client, productDetailsParams, productDetailsResponseListener), 30000L, l2.q_2(0, productDetailsResponseListener), client.z()) == null) {
            productDetailsResponseListener.a(client.B(), ArrayList())
        }
    }

    object SubscriptionView {
        fun refresh() {
            val holder = ItemViewHolder(null)
            // The date comes from purchaseTime in the purchase JSON. Without a purchase, the
            // current date is shown instead.
            holder.requireTextView(R.id.textView1).setText(androidx.activity.n_2.d(R.string.coreSubscriptionActive, (BillingManager.purchase?.let { Date(it.c.optLong("purchaseTime")) } ?: Date()).format("dd/MM/yyyy", null)))

            (holder.findView(R.id.viewGroup1) as? ViewGroup)!!.removeAllViews()

            // The cast and !! throw if button1 is missing or is not a Button.
            with((holder.findView(R.id.button1) as? Button)!!) {
                setText(androidx.activity.n_2.c(R.string.coreSubscriptionManage))
                setOnClickListener(ManageSubscriptionsClickListener())
            }
        }
    }

    object CacheUpdater {
        /**
         * Does nothing unless productDetails is set. The purchase entry is written as an empty
         * string when there is no purchase.
         */
        @JvmStatic
        fun updateCache() {
            val productDetails = BillingManager.productDetails

            if (productDetails != null) {
                val detailsText = productDetails.toString()

                if (detailsText != null) {
                    // The leading "{" is consumed by the split and added back when each value is
                    // stored.
                    val detailsJson = substringAfterDelimiter(detailsText, "{", null)

                    if (detailsJson != null) {
                        val purchaseJson = BillingManager.purchase?.toString()?.let { substringAfterDelimiter(it, "{", null) } ?: ""

                        val core = AppSettings.core

                        // All three slots are filled before the unchecked cast, so mapOf never
                        // receives a null pair.
                        val pairs = arrayOfNulls<Pair<String, String>>(3)

                        pairs[0] = Pair("signatureSkuId", productId)

                        pairs[1] = Pair("signatureSkuDetails", "{$detailsJson")

                        var signaturePurchase: String = ""

                        if (purchaseJson.isNotEmpty()) {
                            signaturePurchase = "{$purchaseJson"
                        }

                        pairs[2] = Pair("signaturePurchase", signaturePurchase)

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
