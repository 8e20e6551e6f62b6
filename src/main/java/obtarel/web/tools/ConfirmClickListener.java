/*
 * Dialog button handler that confirms the pending JavaScript result when clicked, so the page's
 * confirm() call gets true and its script can resume.
 */
package obtarel.web.tools;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmClickListener implements DialogInterface.OnClickListener 
{
    final JsDialogChromeClient client;
    private final JsResult result;

    ConfirmClickListener(JsDialogChromeClient client, JsResult jsResult) 
    {
        this.client = client;
        result = jsResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)  
    {  
    	result.confirm();
    }  	
}
