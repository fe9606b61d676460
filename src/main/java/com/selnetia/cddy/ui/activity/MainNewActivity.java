/*
 * Hosts five fragment pages in a view pager with a radio-group tab bar and opens on the middle
 * page, index 2. Tapping a tab moves the pager to the page with the same child index. Selecting a
 * page checks the matching tab, so the tab order in the layout must match the fragment list order.
 * The activity registers with EventBus in init and unregisters in onDestroy, so it stays
 * subscribed to LoginEvent for its whole lifetime.
 */
package com.selnetia.cddy.ui.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.selnetia.cddy.R;
import com.selnetia.cddy.adapter.MyPageAdapter;
import com.selnetia.cddy.event.LoginEvent;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.ui.fragment.MainDaYunFragment;
import com.selnetia.cddy.ui.fragment.MainHomeFragment;
import com.selnetia.cddy.ui.fragment.MainMonitorNoLoginFragment;
import com.selnetia.cddy.ui.fragment.MainMoreFragment;
import com.selnetia.cddy.ui.fragment.MainWeatherFragment;
import com.selnetia.cddy.view.NoSlideViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainNewActivity extends BaseActivity {
    private static final String TAG = "MainNewActivity";

    /**
     * Filled in by MainNewActivity_ViewBinding from R.id.main_vp; initViewPage uses it, so binding
     * has to happen before init runs.
     */
    @BindView(R.id.main_vp)
    public NoSlideViewPager main_vp;

    @BindView(R.id.main_tab_rg)
    public RadioGroup main_tab_rg;

    @Override
    public void init(Bundle savedInstanceState) {
        initViewPage();
        // The LoginEvent subscription is sticky, so a LoginEvent posted before this call is
        // delivered to login right after registering.
        EventBus.getDefault().register(this);


    }

    private void initViewPage() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        MainHomeFragment mainHomeFragment = new MainHomeFragment();
        MainDaYunFragment mainDaYunFragment = new MainDaYunFragment();
        MainMonitorNoLoginFragment mainMonitorNoLoginFragment = new MainMonitorNoLoginFragment();
        MainWeatherFragment mainWeatherFragment = new MainWeatherFragment();
        MainMoreFragment mainMoreFragment = new MainMoreFragment();
        // The list order fixes the page indices: 0 monitor-no-login, 1 weather, 2 home, 3 DaYun, 4
        // more; the radio buttons must appear in this same order.
        fragments.add(mainMonitorNoLoginFragment);
        fragments.add(mainWeatherFragment);
        fragments.add(mainHomeFragment);
        fragments.add(mainDaYunFragment);
        fragments.add(mainMoreFragment);
        main_vp.setSlide(false);
        main_vp.setAdapter(new MyPageAdapter(getSupportFragmentManager(), fragments));
        main_vp.setCurrentItem(2);
        ((RadioButton) main_tab_rg.getChildAt(2)).setChecked(true);
        main_tab_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton rb = radioGroup.findViewById(i);
                // The checked id becomes a child position, e.g. the fourth button gives index 3
                // and shows the DaYun page.
                int index = radioGroup.indexOfChild(rb);
                main_vp.setCurrentItem(index);
            }
        });
        main_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Every child of the group is cast to RadioButton. setChecked on a button that is
            // already checked does nothing, so a tab tap that moved the pager does not loop back
            // here.
            @Override
            public void onPageSelected(int i) {
                ((RadioButton) main_tab_rg.getChildAt(i)).setChecked(true);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_main_new;
    }


    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void login(LoginEvent event) {


    }


}
