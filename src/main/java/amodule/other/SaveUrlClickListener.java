/*
 * Done-button handler for ChangeUrl; if no domain has been chosen it only shows a prompt.
 */
package amodule.other;

import acore.util.FileManager;
import acore.util.StringManager;

import android.view.View;
import android.widget.Toast;

class SaveUrlClickListener implements View.OnClickListener{
    final ChangeUrl activity;

    SaveUrlClickListener(ChangeUrl activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Applies the new base URLs and port to StringManager at once and saves all three under
        // appInfo so they persist; the port is read at save time, so an empty field saves an empty
        // port.
        if(activity.domainSelected){
            activity.port =activity.portInput.getText().toString();
            StringManager.changeUrl(activity.apiUrl,
                    activity.appWebUrl,activity.port);
            FileManager.saveShared(activity,"appInfo",
                    "apiUrl",activity.apiUrl);
            FileManager.saveShared(activity,"appInfo",
                    "appWebUrl",activity.appWebUrl);
            FileManager.saveShared(activity,"appInfo",
                    "port",activity.port);
            activity.onBackPressed();
        }else{
            Toast.makeText(activity.getApplicationContext(),"请选择域",Toast.LENGTH_SHORT).show();
        }
    }
}
