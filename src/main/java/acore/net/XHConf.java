package acore.net;

import acore.util.FileManager;
import acore.util.StringManager;
import acore.util.Tools;
import acore.util.ToolsDevice;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.melvabex.funny.R;

import xh.basic.BasicConf;

/**
 * Fills the BasicConf static settings for storage, logging, networking and image sizing; init has
 * to run before code reads them. Debug logging is on when the resource flag or the shared
 * "funnydebug" value is "true". The built-in domain-to-IP JSON is replaced by the remote
 * "domain2ip" parameter when that value is longer than one character. The image size budget is
 * total memory divided by 8, held between 150 and 500.
 */
public class XHConf extends BasicConf {
    public static String statKey = "xh_stat";
    public static String uploadKey = "xh_upload";

    public static void init(Context context) {
        file_sdCardDir = "/funny";
        file_dataDir = "/com.melvabex.funny/file";
        file_encoding = "UTF-8";
        // toString turns the stored shared value into text, so "true" must match exactly.
        String isDebug = FileManager.loadShared(context, "appInfo", "funnydebug").toString();
        log_isDebug = context.getResources().getString(R.string.conf_isDebug).equals("true") || "true".equals(isDebug);
        log_save2file = false;
        log_tag_all = "funny_all";
        log_tag_default = "funny_default";
        log_tag_img = "funny_img";
        log_tag_net = "funny_network";
        net_timeout = 40;
        net_imgUploadJpg = true;
        net_encode = "UTF-8";
        net_imgUploadWidth = 900;
        net_imgUploadHeight = 900;
        net_imgUploadKb = 300;
        net_domain2ipJson = "{'api.jokeapp.example':[{'ip':'203.0.113.10','weight':100}],'www.jokeapp.example':[{'ip':'203.0.113.10','weight':100}]}";
        // API, web and port settings saved in shared preferences are applied to StringManager's
        // URLs here.
        StringManager.changeUrl(FileManager.loadShared(context, "appInfo", "apiUrl").toString(), FileManager.loadShared(context, "appInfo", "appWebUrl").toString(), FileManager.loadShared(context, "appInfo", "port").toString());
        String domain2ip = MobclickAgent.getConfigParams(context, "domain2ip");
        if (domain2ip.length() > 1) {
            net_domain2ipJson = domain2ip;
        }
        img_showWidth = Tools.getWindowPx(context).widthPixels;
        // Display height is set equal to the screen width, giving a square size.
        img_showHeight = img_showWidth;
        // Example: "2048" gives 256 and stays; "800" gives 100, raised to 150; "8000" gives 1000,
        // lowered to 500.
        img_showKb = Integer.parseInt(ToolsDevice.getTotalMemory()) / 8;
        if (img_showKb < 150) {
            img_showKb = 150;
        }
        if (img_showKb > 500) {
            img_showKb = 500;
        }
    }
}
