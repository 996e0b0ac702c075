/*
 * Navigates to the segue2 roots only when billing product details are present. Otherwise it posts
 * a toast saying the subscription is not available, without navigating.
 */
package app.catholic.ui

import app.billing.BillingManager
import app.task.WorkerHandlers
import app.ui.ShowToastTask
import functions.NoArgFunction
import com.fenmevik.catholic.R
import core.ui.Navigation
import androidx.activity.ResourceTexts
import androidx.activity.UiTexts

object SubscriptionGateAction : NoArgFunction
{
	override fun invoke(): Any?
	{
		if (BillingManager.productDetails != null)
		{
			Navigation.navigateToRoots(R.id.segue2)
		}
		else
		{
			UiTexts.toastText = ResourceTexts.getResourceString(R.string.coreSubscriptionNotAvailable)
			WorkerHandlers.mainHandler.post(ShowToastTask())
		}
		return Unit
	}
}
