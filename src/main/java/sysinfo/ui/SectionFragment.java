/*
 * Displays one page of the info tabs. newInstance stores the section title in the arguments
 * bundle. Once the view exists, that title is compared with the tab title resources to pick a
 * SysInfoReader method. The returned text is split into items by InfoParser.parse and listed in a
 * vertical RecyclerView through InfoAdapter. Keeping the title in the arguments rather than only
 * in a field lets it survive when the system recreates the fragment.
 */
package sysinfo.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvatra.casttv.R;

public class SectionFragment extends Fragment {

    public static final String SECTION_KEY = "section_number";

    public RecyclerView recyclerView;
    public String section;
    public View rootView;


    public static SectionFragment newInstance(String section) {
        SectionFragment fragment = new SectionFragment();
        Bundle args = new Bundle();
        // Arguments set here are kept by the framework and restored with the fragment, which the
        // section field alone would not be.
        args.putString(SECTION_KEY, section);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_info, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = rootView.findViewById(R.id.rcview);
        // LinearLayoutManager defaults to a vertical list, one InfoAdapter row under another.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This tells RecyclerView that its own size does not depend on the adapter's contents, so
        // it can skip some layout passes.
        recyclerView.setHasFixedSize(true);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields an empty string, which matches no title. Fragments built by
            // newInstance always have arguments. Without any, section stays null and
            // equalsIgnoreCase in loadSection throws NullPointerException.
            section = bundle.getString(SECTION_KEY, "");
        }
        loadSection(this.section);
    }

    /**
     * The match is case-insensitive against the same string resources that InfoTabsFragment put in
     * tabTitles. A title that matches none of them leaves the list without an adapter, so it shows
     * nothing. The read and parse run on the calling thread, which is the main thread when called
     * from onViewCreated.
     */
    public void loadSection(String section) {
        String content;
        if (section.equalsIgnoreCase(getString(R.string.tab_title_cpu))) {
            content = SysInfoReader.readCpu(getActivity());
            recyclerView.setAdapter(new InfoAdapter(getActivity(), InfoParser.parse(content)));
        } else if (section.equalsIgnoreCase(getString(R.string.tab_title_device))) {
            content = SysInfoReader.readDevice(getActivity());
            recyclerView.setAdapter(new InfoAdapter(getActivity(), InfoParser.parse(content)));
        } else if (section.equalsIgnoreCase(getString(R.string.tab_title_system))) {
            content = SysInfoReader.readSystem(getActivity());
            recyclerView.setAdapter(new InfoAdapter(getActivity(), InfoParser.parse(content)));
        } else if (section.equalsIgnoreCase(getString(R.string.tab_title_battery))) {
            content = SysInfoReader.readBattery(getActivity());
            recyclerView.setAdapter(new InfoAdapter(getActivity(), InfoParser.parse(content)));
        } else if (section.equalsIgnoreCase(getString(R.string.tab_title_sensor))) {
            content = SysInfoReader.readSensor(getActivity());
            recyclerView.setAdapter(new InfoAdapter(getActivity(), InfoParser.parse(content)));
        }
    }

}
