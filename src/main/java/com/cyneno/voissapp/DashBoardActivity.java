/*
 * Sets up the home screen: a ViewPager filled by TabPagesAdapter and a drawer ListView whose rows
 * come from the nav_drawer_items string array. The activity is the drawer's click listener, so
 * each tap lands in onItemClick, which closes the drawer and then either moves the pager or starts
 * another activity.
 */
package com.cyneno.voissapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyneno.voissapp.adapter.TabPagesAdapter;

/**
 * Home screen after sign-in. The pager shows the latest posts, the hottest discussions and the
 * campus news; the drawer's rows open the other parts of the app.
 */
public class DashBoardActivity extends FragmentActivity implements AdapterView.OnItemClickListener {

    /**
     * Both drawer fields are kept so onItemClick can close exactly the drawer that holds the list.
     */
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    /**
     * The pager is kept so the first drawer row can switch pages instead of opening a screen.
     */
    private ViewPager mViewPager;
    private TabPagesAdapter mTabPagesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);

        mViewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter is built on the support fragment manager, which needs this FragmentActivity,
        // and is given this activity as well.
        mTabPagesAdapter = new TabPagesAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(mTabPagesAdapter);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        // Each string from the array is written into the TextView with id drawertitle inside a
        // drawer_list_item row.
        mDrawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_item, R.id.drawertitle,
                getResources().getStringArray(R.array.nav_drawer_items)));
        mDrawerList.setOnItemClickListener(this);
    }

    /**
     * The rows follow the order of nav_drawer_items: latest posts, lecturers, class reps,
     * notifications, course mates, personal details.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The drawer closes before any navigation, so it is already shut when the user comes back.
        mDrawerLayout.closeDrawer(mDrawerList);
        // Any position outside 0 to 5 matches no case and does nothing beyond closing the drawer.
        switch (position) {
        case 0:
            // Page 0 of the pager is the latest posts, so no new activity is started here.
            mViewPager.setCurrentItem(0);
            break;
        case 1:
            startActivity(new Intent(DashBoardActivity.this, LecturersActivity.class));
            break;
        case 2:
            startActivity(new Intent(DashBoardActivity.this, ClassRepsActivity.class));
            break;
        case 3:
            startActivity(new Intent(DashBoardActivity.this, NotifActivity.class));
            break;
        case 4:
            startActivity(new Intent(DashBoardActivity.this, CourseMatesActivity.class));
            break;
        case 5:
            startActivity(new Intent(DashBoardActivity.this, PersonalDetailsActivity.class));
            break;
        }
    }
}
