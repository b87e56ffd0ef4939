package com.selnolin.jrjz.demo;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolin.jrjz.R;

/**
 * Full-screen image preview. The extra "image_urls" (String[]) holds the addresses, full server
 * URLs or "file://" paths, and "image_index" (int) the page to open at. Swiping changes the page
 * and the "n/m" indicator at the bottom follows it.
 */
public class ImagePagerActivity extends AppCompatActivity {
    private static final String EXTRA_IMAGE_URLS = "image_urls";
    private static final String EXTRA_IMAGE_INDEX = "image_index";

    private String[] urls;
    private TextView tvImageIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_pager);

        urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
        if (urls == null) {
            urls = new String[0];
        }
        int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);

        tvImageIndicator = (TextView) findViewById(R.id.tv_image_indicator);
        ViewPager vpImagePager = (ViewPager) findViewById(R.id.vp_image_pager);
        vpImagePager.setAdapter(new ImagePagerAdapter());
        vpImagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // setCurrentItem clamps an index outside the array to the first or last page.
        vpImagePager.setCurrentItem(index, false);
        showIndicator(vpImagePager.getCurrentItem());
    }

    private void showIndicator(int position) {
        tvImageIndicator.setText(urls.length == 0 ? "" : (position + 1) + "/" + urls.length);
    }

    /**
     * One ImageView per address, created when the pager needs the page and removed when it drops it.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageLoader.getInstance().displayImage(urls[position], imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
