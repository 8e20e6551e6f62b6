/*
 * Posts the chosen sex code as sex_code to the device-sex URL, e.g. the body sex_code=2 for the
 * male button, with a callback that decides from the response flag whether to store the choice.
 */
package amodule.other;

import acore.net.ReqInternet;
import acore.util.StringManager;

import android.view.View;

class SexClickListener implements View.OnClickListener {

    final FirstSelectSex activity;
    private final String sex;

    SexClickListener(FirstSelectSex activity, String sex) {
        this.activity = activity;
        this.sex = sex;
    }

    @Override
    public void onClick(View v) {
        ReqInternet.in().doPost(StringManager.deviceSexUrl,
                "sex_code="+sex,
                new SexSaveCallback(this,activity,sex));
    }
}
