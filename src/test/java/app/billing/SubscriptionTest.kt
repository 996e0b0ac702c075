/*
 * Robolectric test of the subscription screen in a bare FragmentActivity. While unpaid it checks
 * the price button, the agreement dialog and one ad view; it then sets a test purchase and checks
 * that the ads go and that the screen reports the active subscription.
 */
package app.billing

import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import app.ads.AdsInitializer
import app.ads.AdsToggle
import app.catholic.ui.StaticStorage
import app.ui.AdManager
import com.android.billingclient.api.BillingClient
import com.fenmevik.catholic.R
import com.fenmevik.catholic.fragment.SubscriptionViewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The subscription screen, unpaid then paid, and the ads that a purchase removes. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {
	/**
	 * Clears the test purchase so no later test starts paid.
	 */
	@After
	fun noPurchase() = BillingClient.setTestPurchase(null, 0)

	/**
	 * Runs everything queued on the main looper, so posted UI work has happened before each check.
	 */
	private fun idle() = shadowOf(Looper.getMainLooper()).idle()

	@Test
	fun unpaidShowsThePriceAndTheAgreementAndAPurchaseShowsItActiveWithoutAds() {
		val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
		activity.setTheme(R.style.AppTheme)
		// only the subscription screen is run here: a plain Fragment stands in for the others
		activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
			override fun instantiate(loader: ClassLoader, name: String): Fragment =
				if (name == SubscriptionViewFragment::class.java.name) SubscriptionViewFragment()
				else if (name.startsWith("com.fenmevik.catholic.fragment.")) Fragment() else super.instantiate(loader, name)
		}
		activity.setContentView(R.layout.activity_main)
		StaticStorage.context = activity
		StaticStorage.activity = activity
		StaticStorage.packageName = activity.packageName
		// the start-up's part
		AdsInitializer.invoke()
		BillingManager.onStateChanged = AdsToggle
		// Runs the status check once without a purchase; idle then lets its results reach the
		// views.
		CacheStatusRunnable(false).run()
		idle()
		val ads = activity.findViewById<ViewGroup>(R.id.adContainer)
		assertEquals(1, ads.childCount)

		val navController = (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
		navController.navigate(R.id.tabMenu)
		// From the menu tab, segue2 leads to the subscription screen.
		navController.navigate(R.id.segue2)
		idle()
		val button = activity.findViewById<Button>(R.id.button1)
		assertEquals("Assinar por R$ 29,90 ao ano", button.text.toString())
		assertEquals(3, activity.findViewById<ViewGroup>(R.id.viewGroup1).childCount)
		// The click opens a dialog whose message carries the price.
		button.performClick()
		idle()
		val dialog = ShadowAlertDialog.getLatestAlertDialog()
		assertTrue(shadowOf(dialog).message.toString().contains("R$ 29,90"))

		// Sets a purchase of the product id at a fixed time in milliseconds, which the screen
		// later formats.
		BillingClient.setTestPurchase(BillingManager.productId, 1_699_963_200_000L)
		CacheStatusRunnable(false).run()
		idle()
		assertEquals(0, ads.childCount)
		assertTrue(!AdManager.adsEnabled)
		// Popping and navigating again rebuilds the screen, which now reads the paid state.
		navController.popBackStack()
		navController.navigate(R.id.segue2)
		idle()
		// The purchase time shows as a day/month/year date, and the button now offers to manage
		// the subscription.
		assertEquals("Assinatura ativa desde 14/11/2023", activity.findViewById<TextView>(R.id.textView1).text.toString())
		assertEquals("Gerenciar assinatura", activity.findViewById<Button>(R.id.button1).text.toString())
	}
}
