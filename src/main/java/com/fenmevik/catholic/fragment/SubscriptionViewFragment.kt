/*
 * Builds the subscription screen, but only once BillingManager has product details; without them
 * the inflated layout is left as it is. With a purchase present, the work is handed to
 * BillingManager.SubscriptionView.refresh. Otherwise the screen shows the resume text, inflates
 * one row per benefit, and sets the subscribe button's label and click listener from an offer
 * price. In both cases the terms and privacy texts get click listeners, and the usual
 * StaticStorage and ViewReadyAction sequence surrounds the build.
 */
package com.fenmevik.catholic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.ResourceTexts
import androidx.fragment.app.Fragment
import app.billing.BillingManager
import app.billing.PrivacyPolicyClickListener
import app.billing.SubscriptionAgreementClickListener
import app.billing.TermsOfServiceClickListener
import app.catholic.ui.StaticStorage
import app.screen.ViewReadyAction
import app.ui.ItemViewHolder
import app.task.WorkerHandlers
import com.fenmevik.catholic.misc.ViewInflater
import com.fenmevik.catholic.R

class SubscriptionViewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.core_screen_subscriptionview, container, false)
        StaticStorage.root = root
        StaticStorage.fragment = this
        SubscriptionViewBuildAction().invoke()
        WorkerHandlers.coreHandler().post(ViewReadyAction())
        return root
    }

    private class SubscriptionViewBuildAction : () -> Unit {
        override operator fun invoke() {
            if (BillingManager.productDetails != null) {
                if (BillingManager.purchase != null) {
                    /* user is a subscribed member */
                    BillingManager.SubscriptionView.refresh()
                } else {
                    /* user is not a subscribed member */
                    ItemViewHolder(null).requireTextView(R.id.textView1).setText(R.string.coreSubscriptionResume)
                    /* add the benefits to the view group */
                    for (benefit in ResourceTexts.getResourceString(R.string.coreSubscriptionBenefitList).split("|")) {
                        ViewInflater.inflateInto(
                            (StaticStorage.root.findViewById<View>(R.id.viewGroup1) as? ViewGroup)!!,
                            R.layout.core_component_subscriptionview_item
                        ).run {
                            // The receiver here is the value returned by inflateInto, so textView1
                            // is looked up within that newly inflated row.
                            ItemViewHolder(this).requireTextView(R.id.textView1).text = benefit
                        }
                    }
                    /* set up the button */
                    (StaticStorage.root.findViewById<View>(R.id.button1) as? Button)!!.apply {
                        // Takes the first offer whose first pricing phase has a price whose
                        // digits-only form parses to a positive Int; "0", an empty result
                        // or one past Int range is rejected.
                        val formattedPrice: String? = BillingManager.productDetails?.run {
                            subscriptionOfferDetails?.firstNotNullOfOrNull { details ->
                                details.pricingPhases.pricingPhaseList?.firstOrNull()?.formattedPrice?.takeIf { price ->
                                    price.filter(Char::isDigit).toIntOrNull().let {
                                        it != null && it > 0
                                    }
                                }
                            }
                        }
                        // When no offer qualifies, the label is formatted with an empty string,
                        // and the agreement listener receives the same empty price.
                        text = ResourceTexts.getFormattedResourceString(R.string.coreSubscriptionButton, formattedPrice ?: "")
                        setOnClickListener(SubscriptionAgreementClickListener(formattedPrice ?: ""))
                    }
                }
                // This runs whenever product details exist, whether or not a purchase is present.
                ItemViewHolder(null).run {
                    requireTextView(R.id.textView2).setOnClickListener(TermsOfServiceClickListener())
                    requireTextView(R.id.textView3).setOnClickListener(PrivacyPolicyClickListener())
                }
            }
        }
    }
}
