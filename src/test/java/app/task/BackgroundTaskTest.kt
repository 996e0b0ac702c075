/*
 * Runs BackgroundTask under Robolectric. Each test sets listeners, calls start, then calls
 * runQueued to drain the queued work and main-looper callbacks before it asserts on the shared
 * seen log. The listeners record the thread and whether they run on the main looper, so the order
 * in seen shows start on main, work on the core thread, and stop back on main.
 * BackgroundTask.current is checked as the one tracked task: it is cleared when that task ends and
 * kept on the later of two tasks.
 */
package app.task

import android.os.Looper
import app.catholic.ui.AppException
import app.catholic.ui.StaticStorage
import com.fenmevik.catholic.fragment.PrayerScreensTest.Companion.runQueued
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Collections
import java.util.concurrent.CancellationException

/** Every network job runs through BackgroundTask: start and stop on main, the work on "core". */
@RunWith(RobolectricTestRunner::class)
class BackgroundTaskTest {
	/**
	 * The list is synchronized because the work listener appends from the core thread while the
	 * start and stop listeners append from main.
	 */
	private val seen: MutableList<String> = Collections.synchronizedList(mutableListOf())

	@Before
	fun context() {
		StaticStorage.context = RuntimeEnvironment.getApplication()
	}

	/**
	 * Compares loopers rather than thread names, so it is true only inside callbacks that run on
	 * the main looper.
	 */
	private fun onMain() = Looper.myLooper() == Looper.getMainLooper()

	@Test
	fun workRunsOnCoreBetweenStartAndStopOnMain() {
		BackgroundTask().apply {
			startListener = { seen += "start main=${onMain()}" }
			// it.results is the map the work fills. The stop listener reads the same map back
			// under the key file, so the value is carried from core to main.
			resultListener = {
				it.results.put("santo.jpg", "file")
				seen += "work on ${Thread.currentThread().name}"
			}
			stopListener = { seen += "stop main=${onMain()} file=${it.results.get("file")} error=${it.task.error}" }
		}.start()
		// start only queues the task, so without draining here none of the listeners would have
		// run before the assertion.
		runQueued()

		assertEquals(listOf("start main=true", "work on core", "stop main=true file=santo.jpg error=null"), seen)
		assertNull(BackgroundTask.current)
	}

	@Test
	fun anEarlierTaskEndingLeavesTheLaterOneTracked() {
		val later = BackgroundTask()
		// The earlier task is started first and so finishes first. The later task's work then
		// checks that current still points to it.
		BackgroundTask().apply { resultListener = { seen += "earlier" } }.start()
		later.apply { resultListener = { seen += "later tracked=${BackgroundTask.current === later}" } }.start()
		runQueued()

		assertEquals(listOf("earlier", "later tracked=true"), seen)
	}

	@Test
	fun whatTheWorkThrowsReachesTheStopListener() {
		BackgroundTask().apply {
			resultListener = { throw AppException("Sem conexão") }
			stopListener = { seen += "stop: ${it.task.error?.message}" }
		}.start()
		runQueued()

		assertEquals(listOf("stop: Sem conexão"), seen)
	}

	@Test
	fun aCancelledTaskStopsOnceWithACancellationError() {
		BackgroundTask().apply {
			resultListener = { seen += "work" }
			stopListener = { seen += "stop"; assertTrue(it.task.error is CancellationException) }
		}.start()
		// Right after start, current refers to this task, so the cancel lands before runQueued
		// lets any of it run.
		BackgroundTask.current?.cancel()
		runQueued()

		// the work may still run after the cancel, but the stop is reported once
		assertEquals(listOf("stop", "work"), seen.sorted())
	}
}
