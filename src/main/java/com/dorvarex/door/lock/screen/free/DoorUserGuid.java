/*
 * Shows a full-screen, four-page user guide in a ViewPager. Opening it stores isFirstLPC as false
 * in lock_prefs. Each page is a FragmentViewPager built with a tag from "f1" to "f4" and a
 * background drawable. The fragment uses the tag to show a next button only on the last page, and
 * its buttons finish this activity.
 */
package com.dorvarex.door.lock.screen.free;

import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Window;
import android.view.WindowManager;

public class DoorUserGuid extends FragmentActivity {

    private static SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.door_user_guid);

        sharedpreferences = getSharedPreferences("lock_prefs", MODE_PRIVATE);
        // commit writes synchronously, so the flag is stored before the pages are built.
        sharedpreferences.edit().putBoolean("isFirstLPC", false).commit();

        ViewPager viewPager = findViewById(R.id.container);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;

            // The cases 0 to 3 must stay in step with getCount. Any position without a case would
            // return a null fragment to the adapter.
            switch (position) {

                case 0:
                    fragment = FragmentViewPager.newInstance("f1",R.drawable.ugbg1);
                    break;

                case 1:
                    fragment = FragmentViewPager.newInstance("f2",R.drawable.ugbg2);
                    break;

                case 2:
                    fragment = FragmentViewPager.newInstance("f3",R.drawable.ugbg3);
                    break;

                case 3:
                    fragment = FragmentViewPager.newInstance("f4",R.drawable.ugbg4);
                    break;

                default:
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 4;
        }

    }


}
