/*
 * Builds a report address from AppConfig.epgDetailUrl by filling its placeholders with the asset,
 * item, platform, app code, action, current user name, device id and Wi-Fi MAC address. It logs
 * that address and requests it on a new background thread through UrlFetchTask; the response is
 * not used.
 */
package com.allavel.common;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.allavel.user.UserService;

public final class ReportSender
{
        /**
         * Returns as soon as the thread is started, so the caller never learns whether the request
         * succeeded.
         */
        public static void sendReport(String assetType, long assetId,
                        long itemId, String platform, String appCode,
                        String action, Context context)
        {
                String deviceId = ((TelephonyManager) context
                                .getSystemService(Context.TELEPHONY_SERVICE))
                                .getDeviceId();
                // A null or blank device id is replaced by the current time in milliseconds, so
                // such a device reports a different id on each call.
                if ((deviceId == null) || (deviceId.trim().length() == 0))
                {
                        deviceId = String.valueOf(System.currentTimeMillis());
                }
                String mac = "";
                // If the Wi-Fi lookup throws, mac stays the empty string and the report is still
                // sent.
                try
                {
                        WifiManager wm = (WifiManager) context
                                        .getSystemService(Context.WIFI_SERVICE);
                        mac = wm.getConnectionInfo().getMacAddress();
                }
                catch (Exception e)
                {
                }
                UserService um = UserService.getInstance();
                // The finished address is held in userName. Placeholders are filled from the
                // innermost call outward, {assettype} first and {mac} last, so text inserted by an
                // earlier step that contains a later placeholder would itself be replaced. A null
                // user name becomes the empty string.
                String userName = StringUtils2.replace(StringUtils2.replace(StringUtils2.replace(
                                StringUtils2
                                                .replace(StringUtils2
                                                                .replace(StringUtils2
                                                                                .replace(StringUtils2
                                                                                                .replace(StringUtils2
                                                                                                                .replace(StringUtils2
                                                                                                                                .replace(AppConfig.epgDetailUrl,
                                                                                                                                                "{assettype}",
                                                                                                                                                assetType),
                                                                                                                                "{assetid}",
                                                                                                                                assetId
                                                                                                                                                + ""),
                                                                                                                "{itemid}",
                                                                                                                itemId
                                                                                                                                + ""),
                                                                                                "{platform}",
                                                                                                platform), "{appcode}", appCode),
                                                                                "{type}", action), "{username}",
                                                                um.getUsername() == null ? "" : um.getUsername()), "{deviceid}",
                                                deviceId), "{mac}", mac);
                Logger.log("send request to ", "[" + userName + "]");
                // The request runs on its own thread, so the network call does not block the
                // caller.
                new Thread(new UrlFetchTask(context, userName)).start();
        }
}
