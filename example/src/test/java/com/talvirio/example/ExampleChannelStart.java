package com.talvirio.example;

import static org.robolectric.Shadows.shadowOf;

import com.jolo.sdk.JoloActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The README's channel start command: runs the channel host under Robolectric and lets each
 * channel page it opens answer, as the system would, until none is left.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleChannelStart {

    @Test
    public void start() {
        ChannelHostActivity host = Robolectric.buildActivity(ChannelHostActivity.class).setup().get();
        ShadowActivity.IntentForResult request;
        while ((request = shadowOf(host).getNextStartedActivityForResult()) != null) {
            JoloActivity page = Robolectric.buildActivity(JoloActivity.class, request.intent).setup().get();
            shadowOf(host).receiveResult(request.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        }
    }
}
