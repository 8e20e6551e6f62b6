/*
 * WebChromeClient that replaces the page's alert() and confirm() dialogs. An alert becomes a toast
 * and is cancelled at once. A confirm opens a native dialog whose buttons settle the JsResult
 * through ConfirmClickListener or CancelClickListener. The activity and load manager come from the
 * WebviewManager passed in.
 */
package obtarel.web.tools;

import acore.util.Tools;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** 
 * 弹窗监听器 
 */  
 class JsDialogChromeClient extends WebChromeClient   
 {
    final WebviewManager manager;

    JsDialogChromeClient(WebviewManager webviewManager) 
    {
        super();
        this.manager = webviewManager;
    }

    /* (non-Javadoc) 
     * @see android.webkit.WebChromeClient#onJsAlert(android.webkit.WebView, java.lang.String, java.lang.String, android.webkit.JsResult) 
     * 如果用alert()弹窗的话要回调这个函数，实现这个函数自定义弹窗 
     */  
    @Override  
    public boolean onJsAlert(WebView view, String url, String message, JsResult result)   
    {
        Tools.showToast(view.getContext(), message);
        // The result must be settled or the page's script stays waiting. Cancelling ends the alert
        // without showing any dialog.
        result.cancel();
        manager.loadManager.hideProgressBar();
        // Returning true tells WebView the alert was handled, so it shows no dialog of its own.
        return true;  
    }  

    /* (non-Javadoc) 
     * @see android.webkit.WebChromeClient#onJsConfirm(android.webkit.WebView, java.lang.String, java.lang.String, android.webkit.JsResult) 
     * 如果用confirm()做确认提示框的话会回调这个函数，这里使用自定义提示框 
     */  
    @Override  
    public boolean onJsConfirm(WebView view, String url, String message,JsResult result)   
    {
        showConfirmDialog(message, result);  
        return true;  
    }  

    @Override  
    public void onShowCustomView(View view, CustomViewCallback callback) 
    {  
        super.onShowCustomView(view, callback);     
    }  

    /** 
     * =====================Private Method===================== 
     */  
    // 自定义confirm窗口，确认或取消后回调  
    private void showConfirmDialog(String msg, final JsResult result)  
    {  
        AlertDialog.Builder builder = new AlertDialog.Builder(manager.activity);
        builder.setTitle("提示");  
        builder.setMessage(msg);  
        builder.setPositiveButton(android.R.string.ok,new ConfirmClickListener(this, result));  
        // The dialog cannot be cancelled, so a back press or an outside tap cannot close it
        // without settling the result. Cancel sits on the neutral button.
        builder.setNeutralButton(android.R.string.cancel,new CancelClickListener(this, result)).setCancelable(false).create().show();   
    }  
}
