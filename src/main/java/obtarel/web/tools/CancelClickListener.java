/*
 * Dialog button handler that cancels the pending JavaScript result when clicked, so the page's
 * confirm() call gets false and its script can resume.
 */
package obtarel.web.tools;

import android.content.DialogInterface;
import android.webkit.JsResult;

class CancelClickListener implements DialogInterface.OnClickListener 
{
    final JsDialogChromeClient client;
    private final JsResult result;

    CancelClickListener(JsDialogChromeClient client, JsResult jsResult) 
    {
        this.client = client;
        result = jsResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)  
    {  
    	result.cancel();  
    }  	
}
