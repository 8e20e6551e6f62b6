/*
 * Radio handler that writes the chosen domain pair into ChangeUrl and marks a domain as chosen.
 */
package amodule.other;

import android.widget.RadioGroup;

import com.melvabex.funny.R;

class DomainCheckListener implements RadioGroup.OnCheckedChangeListener{
    final ChangeUrl activity;

    DomainCheckListener(ChangeUrl activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // This is set before the switch, so an id that matches neither radio still counts as
        // chosen and leaves the URLs as they were, which is empty on a first pick.
        activity.domainSelected=true;
        switch (checkedId){
            case R.id.radio1:
                activity.apiUrl= ChangeUrl.DOMAIN1_API_URL;
                activity.appWebUrl= ChangeUrl.DOMAIN1_WEB_URL;
                break;
            case R.id.radio2:
                activity.apiUrl= ChangeUrl.DOMAIN2_API_URL;
                activity.appWebUrl= ChangeUrl.DOMAIN2_WEB_URL;
                break;
            default:
                break;
        }
    }
}
