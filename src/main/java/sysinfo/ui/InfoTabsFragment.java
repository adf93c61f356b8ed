/*
 * Shows five system-information tabs (CPU, device, system, battery and sensor) in a ViewPager2
 * linked to a TabLayout, placed in the host activity's directory container. onAttach stores the
 * context and casts it to DocumentsActivity. onCreateView inflates the layout, fills tabTitles and
 * finds the tab bar and pager. onViewCreated builds the InfoParser, starts background parsing and
 * wires the adapter and the tab mediator. The tabTitles list sets the page count, the tab labels
 * and the string each SectionFragment page matches to pick its content, so its order decides what
 * each tab shows.
 */
package sysinfo.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.velvatra.casttv.DocumentsActivity;
import com.velvatra.casttv.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import base.BaseFragment;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InfoTabsFragment extends BaseFragment {

    public Context context;
    public DocumentsActivity activity;
    public View rootView;
    public TabLayout tabLayout;
    public ViewPager2 pager;
    public FragmentStateAdapter adapter;
    public InfoParser infoParser;

    public final ArrayList<String> tabTitles = new ArrayList<>();


    /**
     * 创建新的实例并替换到目录容器中
     */
    public static void show(FragmentManager fm) {
        InfoTabsFragment fragment = new InfoTabsFragment();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes whatever fragment is in container_directory. It tags the new one with
        // TAG so that find can look it up later.
        transaction.replace(R.id.container_directory, fragment, TAG);
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state. The change may then be lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 在子线程中采集系统信息
     */
    public final void loadAllAsync() {
        // Each call creates its own single-thread executor, so the five parse calls below run in
        // order on one background thread, off the main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                infoParser.parseCpu();
                infoParser.parseDevice();
                infoParser.parseSystem();
                infoParser.parseBattery();
                infoParser.parseSensor();

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
        // The queued task still runs; the thread then ends.
        executor.shutdown();
    }

    /**
     * Fragment被加载到管理器时调用此方法
     *
     * @param context 此应用的主 Activity 的引用
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast throws ClassCastException if the host is not a DocumentsActivity, so the
        // fragment can only be attached to that activity.
        this.activity = (DocumentsActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // 定义布局
        rootView = inflater.inflate(R.layout.cpu_activity, container, false);

        // 创建标签标题
        tabTitles.add(getString(R.string.tab_title_cpu));
        tabTitles.add(getString(R.string.tab_title_device));
        tabTitles.add(getString(R.string.tab_title_system));
        tabTitles.add(getString(R.string.tab_title_battery));
        tabTitles.add(getString(R.string.tab_title_sensor));
        // 获取标签和 Viewpager
        tabLayout = rootView.findViewById(R.id.tab_layout);
        pager = rootView.findViewById(R.id.pager);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // InfoParser needs the context and activity stored in onAttach, which always runs before
        // onViewCreated.
        infoParser = new InfoParser(context, activity);

        // Parsing is started on its background thread and does not hold up setting up the pager
        // below.
        loadAllAsync();
        // 设置适配器
        adapter = new TabsAdapter(this);
        pager.setAdapter(adapter);
        // attach must follow setAdapter, because TabLayoutMediator throws IllegalStateException
        // when the pager has no adapter. It calls setTabTitle for each page, so position 2 gets
        // tabTitles.get(2).
        new TabLayoutMediator(tabLayout, pager, (tab, i) -> setTabTitle(tab, i)).attach();
    }

    /**
     * 为标签栏设置标题
     *
     * @param tab      标签
     * @param position 标签位置
     */
    private void setTabTitle(TabLayout.Tab tab, int position) {
        // The position must be within tabTitles; the mediator only passes positions below the
        // adapter's count, which is that list's size.
        tab.setText(tabTitles.get(position));
    }

    public static InfoTabsFragment find(FragmentManager fm) {
        // Returns null when no fragment with this tag is in the given manager.
        return (InfoTabsFragment) fm.findFragmentByTag(TAG);
    }


    /**
     * As an inner class it reads the outer fragment's tabTitles. Built with the fragment, it uses
     * that fragment's child fragment manager and lifecycle for its pages.
     */
    public class TabsAdapter extends FragmentStateAdapter {

        public TabsAdapter(Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Each page is created from its title string alone, and SectionFragment decides its
            // content from that text.
            return SectionFragment.newInstance(tabTitles.get(position));
        }

        @Override
        public int getItemCount() {
            return tabTitles.size();
        }
    }
    /**
     * The simple class name serves as the fragment tag shared by show and find.
     */
    public static final String TAG = InfoTabsFragment.class.getSimpleName();
}
