package com.velnovel.fengyouhui.activity.login;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.fragment.login.FgmLogin;
import com.velnovel.fengyouhui.fragment.login.FgmRegister;

/**
 * The verification-code login with its register tab: FgmLogin and FgmRegister under two tabs. Both
 * get "detailsFragmentFlag" from the intent (9: open MainActivity after the login; otherwise the
 * screen closes with result 2856 for the screen that started it).
 */
public class LoginAC extends BaseActivity implements View.OnClickListener {

    private FgmLogin loginFragment;
    private FgmRegister registerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_login);
        Bundle arguments = new Bundle();
        arguments.putInt("detailsFragmentFlag", getIntent().getIntExtra("detailsFragmentFlag", 0));
        loginFragment = new FgmLogin();
        loginFragment.setArguments(arguments);
        registerFragment = new FgmRegister();
        registerFragment.setArguments(new Bundle(arguments));
        findViewById(R.id.tv_tab_login).setOnClickListener(this);
        findViewById(R.id.tv_tab_register).setOnClickListener(this);
        show(loginFragment);
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        findViewById(R.id.tv_tab_login).setSelected(fragment == loginFragment);
        findViewById(R.id.tv_tab_register).setSelected(fragment == registerFragment);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_tab_login) {
            show(loginFragment);
        } else if (v.getId() == R.id.tv_tab_register) {
            show(registerFragment);
        }
    }
}
