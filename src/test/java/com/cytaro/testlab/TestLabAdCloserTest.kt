/*
 * Checks that TestLabAdCloser closes only an ad activity above the installed game, either by
 * finishing it or by going back. It also checks that the game, a recreated game activity and an ad
 * already finishing are left alone. The closer keeps static fields top, game and installed, which
 * forgetLastApplication resets by reflection. For that reason each test installs a game before
 * closing anything. The main looper is idled before isFinishing is read, so work the close posted
 * has run.
 */
package com.cytaro.testlab

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference

class GameActivity : Activity()
class AdActivity : Activity()

@RunWith(RobolectricTestRunner::class)
class TestLabAdCloserTest {

    @Before
    fun forgetLastApplication() {
        // The closer registers its callbacks once per process; each Robolectric test has a new
        // Application, so its static state is cleared here.
        for (name in listOf("top", "game")) {
            TestLabAdCloser::class.java.getDeclaredField(name).apply { isAccessible = true }
                .set(null, WeakReference<Activity>(null))
        }
        TestLabAdCloser::class.java.getDeclaredField("installed").apply { isAccessible = true }
            .setBoolean(null, false)
    }

    /**
     * Builds and resumes a game activity and registers it; an ad built afterwards becomes the
     * activity on top.
     */
    private fun game() = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        .also { TestLabAdCloser.install(it) }

    private fun adOverGame() = Robolectric.buildActivity(AdActivity::class.java).setup().get()

    @Test
    fun closesTheAdOnTopByFinishOrBack() {
        game()
        val finished = adOverGame()
        assertTrue(TestLabAdCloser.closeTopAd(true))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(finished.isFinishing)

        val backed = adOverGame()
        // With false the closer goes back instead of finishing; the ad is still expected to be
        // finishing once the looper has run.
        assertTrue(TestLabAdCloser.closeTopAd(false))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(backed.isFinishing)
    }

    @Test
    fun neverClosesTheGameOrAnAdAlreadyFinishing() {
        val first = Robolectric.buildActivity(GameActivity::class.java).setup()
        TestLabAdCloser.install(first.get())
        // Only the game is open, so there is nothing to close.
        assertFalse(TestLabAdCloser.closeTopAd(true))

        // An ad that finished before the call does not count as one to close.
        adOverGame().finish()
        assertFalse(TestLabAdCloser.closeTopAd(true))

        // The game activity is recreated and handed to install again: it is still the game.
        val recreated = first.recreate().get()
        TestLabAdCloser.install(recreated)
        assertFalse(TestLabAdCloser.closeTopAd(true))
        assertFalse(recreated.isFinishing)
    }
}
