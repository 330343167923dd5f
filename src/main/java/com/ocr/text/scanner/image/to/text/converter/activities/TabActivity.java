/*
 * Shows two pages in a ViewPager tied to the tab strip. Page 0 is an ImageListFragment and page 1
 * a TextFileListFragment, titled from tab_images and tab_text_files. setupWithViewPager reads the
 * titles from getPageTitle, so the adapter has to be set before it is called.
 */
package com.ocr.text.scanner.image.to.text.converter.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ocr.text.scanner.image.to.text.converter.R;

import app.list.handlers.ImageListFragment;
import app.list.handlers.TextFileListFragment;

/**
 * Arquivos salvos: as abas de imagens e de arquivos de texto.
 */
public class TabActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed; the other
        // page stays started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 yields the text list; getCount keeps positions to 0
                // and 1.
                return position == 0 ? new ImageListFragment() : new TextFileListFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.tab_images : R.string.tab_text_files);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }
}
