/*
 * Static helpers that take one channel out of an interleaved two-channel buffer and map integer
 * channel and sample-rate settings to other codes.
 */
package com.sec.vsg.voiceframework.process;

public class SignalFormat {
    public static void parseStereoToMono(short[] stereo, short[] mono, int frameCount, int channel) {
        for (int i = 0; ; i++) {
            if (i >= frameCount) {
                return;
            }
            // Samples alternate channel by channel, so channel 1 with frameCount 3 copies
            // stereo[1], [3] and [5]. The stereo buffer needs at least 2 × frameCount entries.
            mono[i] = stereo[channel + (i << 1)];
        }
    }

    public static int ChannelConfig(int channelConfig) {
        // 12 and 3 become 2, 2 and 16 become 1, and other values pass through unchanged. Since 2
        // is also an input, ChannelConfig(ChannelConfig(12)) is 1.
        if ((channelConfig == 12) || (channelConfig == 3)) {
            channelConfig = 2;
        } else if (channelConfig == 2 || channelConfig == 16) {
            channelConfig = 1;
        }
        return channelConfig;
    }

    public static int GetSamplingMode(int sampleRate) {
        // Only exactly 8000 yields 1000; every other rate yields 0.
        return sampleRate == 8000 ? 1000 : 0;
    }
}
