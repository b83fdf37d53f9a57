// Stand-in for the device's audio decoder, which Robolectric lacks: registers an AAC decoder with
// Robolectric's codec shadows that turns each AAC frame it is given into 1024 samples of 16-bit
// silence, so that ExoPlayer can play the stand-in host's streams.
package com.example.flixbdiptv.stubs;

import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

public final class DeviceCodecs {
    private static final String NAME = "stub.aac.decoder";

    private DeviceCodecs() {
    }

    public static void install() {
        MediaFormat aac = new MediaFormat();
        aac.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
        CodecProfileLevel lc = new CodecProfileLevel();
        lc.profile = CodecProfileLevel.AACObjectLC;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(NAME)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(aac)
                        .setProfileLevels(new CodecProfileLevel[] {lc})
                        .build())
                .build());
        ShadowMediaCodec.addDecoder(NAME, new ShadowMediaCodec.CodecConfig(16384, 16384, (in, out) -> {
            in.position(in.limit());
            out.put(new byte[Math.min(out.remaining(), 2048)]);
        }));
    }
}
