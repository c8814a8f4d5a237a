// Stand-in for the update library's UpdateManager (ezy.boost.update, not served): checks the update address with the app's checker and parser, prompts through the app's prompter and downloads with the system's DownloadManager.
package ezy.boost.update;

import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import cn.dorreza.library.lib.http.NetClient;

public class UpdateManager {

    public static Builder create(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        private String url;
        private boolean manual;
        private boolean wifiOnly;
        private IUpdateChecker checker;
        private IUpdateParser parser;
        private IUpdatePrompter prompter;

        Builder(Context context) {
            this.context = context;
        }

        /** The update address; it goes through the app's redirect (NetClient.redirect). */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /** A check that the user asked for: it also says when there is no update or the check failed. */
        public Builder setManual(boolean manual) {
            this.manual = manual;
            return this;
        }

        /** The id of the download's notification: the DownloadManager shows its own. */
        public Builder setNotifyId(int notifyId) {
            return this;
        }

        /** With true no check is made off Wi-Fi. */
        public Builder setWifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        public Builder setChecker(IUpdateChecker checker) {
            this.checker = checker;
            return this;
        }

        public Builder setParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        public Builder setPrompter(IUpdatePrompter prompter) {
            this.prompter = prompter;
            return this;
        }

        public void check() {
            if (wifiOnly && !onWifi()) {
                return;
            }
            checker.check(new Agent(this), NetClient.redirect(url));
        }

        private boolean onWifi() {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
            return network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
        }
    }

    private static class Agent implements ICheckAgent, IUpdateAgent {

        private final Builder builder;
        private UpdateInfo info;

        Agent(Builder builder) {
            this.builder = builder;
        }

        /** Parses the answer; a release is prompted for, or downloaded at once when it is silent. */
        @Override
        public void setInfo(String source) {
            try {
                info = builder.parser.parse(source);
            } catch (Exception e) {
                if (builder.manual) {
                    Toast.makeText(builder.context, "检查更新失败", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            if (!info.hasUpdate) {
                if (builder.manual) {
                    Toast.makeText(builder.context, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
            } else if (info.isSilent) {
                update();
            } else if (builder.prompter != null) {
                builder.prompter.prompt(this);
            }
        }

        @Override
        public UpdateInfo getInfo() {
            return info;
        }

        /** Hands the apk's download (through the app's redirect) to the system's DownloadManager. */
        @Override
        public void update() {
            if (info == null || TextUtils.isEmpty(info.url)) {
                return;
            }
            String address = NetClient.redirect(info.url);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(address));
            if (!address.equals(info.url)) {
                request.addRequestHeader(NetClient.ORIGINAL_HOST, NetClient.originalHost(info.url));
            }
            request.setTitle(info.versionName);
            request.setMimeType("application/vnd.android.package-archive");
            request.setDestinationInExternalFilesDir(builder.context, Environment.DIRECTORY_DOWNLOADS,
                    "update-" + info.versionCode + ".apk");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            ((DownloadManager) builder.context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        }
    }
}
