/*
 * First-run screen that asks for the user's sex through two buttons, each mapped to a code. A tap
 * hands loadManager a SexClickListener, whose click posts that code to the server. The screen then
 * opens the main screen and closes itself. The listener's callback later saves the choice, using
 * this activity as its context.
 */
package amodule.other;

import acore.base.activity.BaseActivity;

import amodule.MainActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvabex.funny.R;

/**
 *
 * 第一次进入时 选择性别页面
 *
 */
public class FirstSelectSex extends BaseActivity implements View.OnClickListener {

    /**
     * These codes are sent as sex_code and saved under sexSelect after the post returns a
     * qualifying flag.
     */
    private final String maleCode = "2";
    private final String femaleCode  = "3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_firstselectsex);
        initListeners();
    }

    private void initListeners() {
        findViewById(R.id.first_select_male).setOnClickListener(this);
        findViewById(R.id.first_select_female).setOnClickListener(this);
    }

    /**
     * The activity closes right after this, but the listener and its callback still hold it as the
     * context for saving the choice.
     */
    private void selectSex(String code){
        loadManager.setLoading(new SexClickListener(this,code));
        MainActivity.startActivity(this);
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.first_select_male:
                // 男
                selectSex(maleCode);
                break;
            case R.id.first_select_female:
                // 女
                selectSex(femaleCode);
                break;
        }
    }

    public static void startActivity(Context context){
        Intent intent = new Intent(context,FirstSelectSex.class);
        context.startActivity(intent);
    }
}
