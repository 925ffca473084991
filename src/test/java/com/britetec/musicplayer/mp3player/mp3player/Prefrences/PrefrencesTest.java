/*
 * Checks five preference stores. Before anything is set, each reads 0 or false. Values set through
 * one instance read back through new instances, so they outlive the object that wrote them.
 */
package com.britetec.musicplayer.mp3player.mp3player.Prefrences;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefrencesTest {

    @Test
    public void eachStoreReadsBackWhatWasSetThroughANewInstance() {
        Context app = RuntimeEnvironment.getApplication();
        // A delta of 0 makes the float comparisons exact.
        assertEquals(0, new AnglePrefrences(app).getAngleX(), 0);
        assertEquals(0, new BassAnglePrefrences(app).getAngleY(), 0);
        assertFalse(new EqualizerPrefrence(app).isEqualizerOn());
        assertEquals(0, new EqualizerTunePrefrences(app).getEqualizerTune());
        assertEquals(0, new VirtualizerPrefrence(app).getVirtualizerProgress());

        // Each setter runs on its own new instance, and the reads below use other new instances,
        // so a passing read cannot come from the writer's in-memory state.
        new AnglePrefrences(app).setAngle(10, 20);
        new BassAnglePrefrences(app).setAngle(30, 40);
        new EqualizerPrefrence(app).onEqualizer(true);
        new EqualizerTunePrefrences(app).setEqualizerTune(3);
        new VirtualizerPrefrence(app).setVirtualizerProgress(70);

        AnglePrefrences angle = new AnglePrefrences(app);
        BassAnglePrefrences bass = new BassAnglePrefrences(app);
        assertEquals(10, angle.getAngleX(), 0);
        assertEquals(20, angle.getAngleY(), 0);
        assertEquals(30, bass.getAngleX(), 0);
        assertEquals(40, bass.getAngleY(), 0);
        assertTrue(new EqualizerPrefrence(app).isEqualizerOn());
        assertEquals(3, new EqualizerTunePrefrences(app).getEqualizerTune());
        assertEquals(70, new VirtualizerPrefrence(app).getVirtualizerProgress());
    }
}
