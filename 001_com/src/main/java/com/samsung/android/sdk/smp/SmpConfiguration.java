/*
 * Holds notification settings for the SDK. Callers build a ChannelInfo holding one notice channel
 * ID and one marketing channel ID. setNotifChannel hands its map to SmpInterfaceImpl with the
 * application context, and getNotifChannelId asks the same implementation for the ID stored for a
 * type. Both static methods throw NullPointerException on a null argument before delegating.
 */
package com.samsung.android.sdk.smp;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.samsung.android.sdk.smp.common.SmpInterfaceImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * API class for SMP SDK Configuration
 */
public class SmpConfiguration {

    /**
     * Static, so one value is shared by the whole process; getNotifSmallIcon returns it unchanged.
     */
    private static int mSmallIconId;

    public static int getNotifSmallIcon(){
        return mSmallIconId;
    }

    /**
     * TargetApi only silences lint about API 26 calls; it adds no runtime version check.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void setNotifChannel(Context context, ChannelInfo channelInfo) throws IllegalStateException {

        if(context == null){
            throw new NullPointerException("context is null");
        }

        if(channelInfo == null){
            throw new NullPointerException("channelInfo is null");
        }

        // getChannels is private but reachable here because ChannelInfo is nested in this class.
        SmpInterfaceImpl.setNotifChannel(context.getApplicationContext(), channelInfo.getChannels());
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static String getNotifChannelId(Context context, ChannelInfo.Type type){

        if(context == null){
            throw new NullPointerException("context is null");
        }

        if(type == null){
            throw new NullPointerException("channel type is null");
        }

        return SmpInterfaceImpl.getNotifChannelId(context.getApplicationContext(), type);
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static class ChannelInfo {

        public enum Type {
            Notice,
            Marketing
        }

        private final Map<Type, String> mChannels;

        /**
         * Private, so instances come only from Builder.build.
         */
        private ChannelInfo(Map<Type, String> channels) {
            mChannels = channels;
        }

        private Map<Type, String> getChannels() {
            return mChannels;
        }

        public static class Builder {

            private Map<Type, String> mChannels;

            /**
             * Constructor
             * Both <code>noticeChannelId</code> and <code>marketingChannelId</code> must be non-empty
             */
            public Builder(String noticeChannelId, String marketingChannelId) {
                // Empty strings are rejected the same way as null, still as NullPointerException,
                // so every ChannelInfo holds exactly two entries.
                if (TextUtils.isEmpty(noticeChannelId) || TextUtils.isEmpty(marketingChannelId)) {
                    throw new NullPointerException("notice/marketing channelId is null");
                }
                mChannels = new HashMap<Type, String>();
                mChannels.put(Type.Notice, noticeChannelId);
                mChannels.put(Type.Marketing, marketingChannelId);
            }


            /**
             * build ChannelInfo instance
             * @return ChannelInfo
            */
            public ChannelInfo build() {
                // Each build call wraps the same map instance, and the builder has no method that
                // changes the map after construction.
                return new ChannelInfo(mChannels);
            }
        }
    }
}
