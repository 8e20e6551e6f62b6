/*
 * Screen for switching the app's server between two preset domains plus an optional port. The
 * radio group, through DomainCheckListener, fills apiUrl and appWebUrl and sets domainSelected.
 * The top-bar done action, SaveUrlClickListener, then applies those values to StringManager, saves
 * them with the port in shared preferences and closes the screen. The fields are package-private
 * because those listeners write and read them directly.
 */
package amodule.other;

import acore.base.activity.BaseActivity;
import acore.util.StringManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvabex.funny.R;

public class ChangeUrl extends BaseActivity{

    /**
     * Each radio button maps to one API and web base pair; the second pair uses the same host for
     * both.
     */
    public static final String DOMAIN2_API_URL="http://www.testhost.example";
    public static final String DOMAIN2_WEB_URL="http://www.testhost.example";
    public static final String DOMAIN1_API_URL="http://api.jokes.example";
    public static final String DOMAIN1_WEB_URL="http://www.jokes.example";

    TextView nowDomainText;
    EditText portInput;
    String apiUrl="";
    String appWebUrl="";
    String port = "";
    /**
     * Stays false until a radio choice is made, and the save listener checks it before applying
     * anything.
     */
    boolean domainSelected=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_topbar, R.layout.a_core_change_url);
        initViews();
        showCurrentDomain();
    }

    private void initViews(){
        topBar.setTitleText("切换url");
        topBar.setBackClick(getBackClickListener());
        topBar.addFeatureTextView("text_commit","完成",new SaveUrlClickListener(this));
        nowDomainText = findViewById(R.id.tv_now_domain);
        portInput = findViewById(R.id.et_input1);

        RadioGroup domainGroup = findViewById(R.id.rg_domain);
        // 改变选中域名
        domainGroup.setOnCheckedChangeListener(new DomainCheckListener(this));
    }

    private void showCurrentDomain(){
        // Shows the base URL in use when the screen opens; it is not refreshed after a radio
        // click.
        nowDomainText.setText("当前选择域："+StringManager.apiBaseUrl);
    }

    public static void startActivity(Context context){
        Intent intent = new Intent(context,ChangeUrl.class);
        context.startActivity(intent);
    }

}
