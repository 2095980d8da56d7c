/*
 * Builds a settings screen made of single-choice lists, each tied to one value in the "Vaymaks"
 * shared preferences. onCreateView inflates the layout and looks up the list views.
 * onActivityCreated, which runs after it, fills each list with Madad entries, turns the stored
 * value into a row position, checks that row and attaches a click handler that writes the new
 * choice back. All handlers share one preferences editor field. Choosing a map type also notifies
 * the host activity, and choosing a language switches the process locale and restarts the host
 * activity through changeLang.
 */
package daltara.max.appollution.modules.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import daltara.max.appollution.ApplicationMy;
import daltara.max.appollution.R;
import daltara.max.appollution.managers.LocaleManager;
import daltara.max.appollution.models.Madad;
import daltara.max.appollution.modules.map.MapBaseActivity;
import daltara.max.appollution.utils.LogUtil;
import daltara.max.appollution.views.adapters.AdapterPrefsItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The host activity is cast without checks: to OnSettingsMapTypeSelectInterface when a map type is
 * clicked, and to MapBaseActivity when the options menu is prepared, so an activity that is
 * neither fails with ClassCastException at those points.
 */
public class FragmentSettings extends Fragment {

    public static String TAG = FragmentSettings.class.getName();
    /**
     * Created once in onActivityCreated and reused by every click handler; each handler calls
     * commit or apply right after its put, so no change waits for a later click to be saved.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    private CheckBox chbIndNum, chbIndSmile;
    private Spinner spnMapType;
    private Spinner spnLocStart;
    private Spinner spnLang;
    private boolean needReboot = false;
    private ListView lvDataTimePresentation, listViewIndexAs, listViewScreenStart;
    private ListView listViewMapType, listViewLocStart, listViewLang;
    private LinearLayout llLang, llDateTimeFormat;
    private ListView lvDateTimeFormat;

    public FragmentSettings() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     */
    public static FragmentSettings newInstance() {
        FragmentSettings fragment = new FragmentSettings();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        View layout = inflater.inflate(R.layout.fragment_settings, container, false);
        ImageButton imgBtnClose = layout.findViewById(R.id.imgBtnClose);
        imgBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through the activity's back handling, so the fragment leaves the
                // same way a hardware back press would take it.
                getActivity().onBackPressed();
            }
        });


        Button btAccessibility = layout.findViewById(R.id.btAccessibility);
        // The button is hidden at once, yet its handler is still set: if it is ever shown, a click
        // opens the system accessibility settings in a new, cleared task that stays out of the
        // recents list.
        btAccessibility.setVisibility(View.GONE);
        btAccessibility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });

        listViewIndexAs =layout.findViewById(R.id.listViewIndexAs);
        listViewScreenStart =layout.findViewById(R.id.listViewScreenStart);
        listViewMapType=layout.findViewById(R.id.listViewMapType);
        listViewLocStart=layout.findViewById(R.id.listViewLocStart);
        llLang=layout.findViewById(R.id.linearLayoutLang);
        listViewLang=layout.findViewById(R.id.listViewLang);
        lvDataTimePresentation=layout.findViewById(R.id.lvDataTimePresentation);
        LinearLayout llDataTimePresentation = layout.findViewById(R.id.llDataTimePresentation);
        // Only the container is hidden; the time representation list inside it is still filled and
        // wired in onActivityCreated.
        llDataTimePresentation.setVisibility(View.GONE);
        llDateTimeFormat=layout.findViewById(R.id.llDateTimeFormat);
        lvDateTimeFormat=layout.findViewById(R.id.lvDateTimeFormat);
        return layout;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // A retained instance keeps this fragment object, and with it the prefs and editor fields,
        // across configuration changes such as rotation.
        setRetainInstance(true);
        // Every read and write here uses this private preferences file; buildLanguagesOptionsList
        // writes to the same file through the application context.
        prefs = getActivity().getSharedPreferences("Vaymaks", Context.MODE_PRIVATE);
        editor = prefs.edit();

        //region "INDEX AS" listView
        List<Madad> listSpinnerIndexAs = new ArrayList<Madad>();
        listSpinnerIndexAs.add(new Madad(1, getActivity().getResources().getString(R.string.index_like_smile)));
        listSpinnerIndexAs.add(new Madad(2, getActivity().getResources().getString(R.string.index_like_num)));

        // Preferences store entry ids, not row positions, so the loop below turns the id into a
        // position: the default id 2 (number) becomes position 1, and a stored id 1 (smile)
        // becomes position 0.
        int prefIndex = prefs.getInt("IndexAs", 2);
        for (int k=0; k < listSpinnerIndexAs.size(); k++) {
            if (prefIndex == listSpinnerIndexAs.get(k).getMadadId()) {
                prefIndex = k;
                break;
            }
        }
        final AdapterPrefsItem listViewIndexAsAdapter = new AdapterPrefsItem(getActivity(), listSpinnerIndexAs);

        listViewIndexAs.setAdapter(listViewIndexAsAdapter);
        // The adapter keeps its own highlighted position apart from the ListView's checked row, so
        // both are set from the same index to keep them in agreement.
        listViewIndexAs.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // select by position
        listViewIndexAsAdapter.setSelectedPosition(prefIndex);
        listViewIndexAs.setItemChecked(prefIndex, true);

        listViewIndexAs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> value, View v, int position, long id) {
                Madad selected = (Madad)value.getItemAtPosition(position);
                listViewIndexAsAdapter.setSelectedPosition(position);
                editor.putInt("IndexAs", selected.getMadadId());
                // commit writes to disk before returning; the screen start handler below uses
                // apply, which returns at once and writes in the background.
                editor.commit();
            }
        });
        //endregion

     //region "screen start" listView
        List<Madad> listSpinnerScreenStart= new ArrayList<Madad>();
        listSpinnerScreenStart.add(new Madad(1, getActivity().getResources().getString(R.string.menu_map)));
        listSpinnerScreenStart.add(new Madad(2, getActivity().getResources().getString(R.string.menu_my_stations)));
        // Default id 1 is the map screen, which maps to position 0.
        int prefStart = prefs.getInt("ScreenStart", 1);
        for (int k=0; k < listSpinnerScreenStart.size(); k++) {
            if (prefStart == listSpinnerScreenStart.get(k).getMadadId()) {
                prefStart = k;
                break;
            }
        }
        final AdapterPrefsItem listViewScreenStartAdapter = new AdapterPrefsItem(getActivity(), listSpinnerScreenStart);

        listViewScreenStart.setAdapter(listViewScreenStartAdapter);
        listViewScreenStart.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // select by position
        listViewScreenStartAdapter.setSelectedPosition(prefStart);
        listViewScreenStart.setItemChecked(prefStart, true);

        listViewScreenStart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> value, View v, int position, long id) {
                Madad selected = (Madad)value.getItemAtPosition(position);
                listViewScreenStartAdapter.setSelectedPosition(position);
                editor.putInt("ScreenStart", selected.getMadadId());
                editor.apply();
            }
        });
        //endregion

        //region "MAP TYPE" listView
        List<Madad> listSpinnerMapType = new ArrayList<Madad>();
        // Entries are not in id order: ids 3, 1 and 4 sit at positions 0, 1 and 2, so a stored 4
        // gives position 2 and the default 1 gives position 1. Clicks save the id, never the
        // position.
        listSpinnerMapType.add(new Madad(3, getActivity().getResources().getString(R.string.map_type_terrain)));
        listSpinnerMapType.add(new Madad(1, getActivity().getResources().getString(R.string.map_type_normal)));
        listSpinnerMapType.add(new Madad(4, getActivity().getResources().getString(R.string.map_type_hybrid)));

        int map_type = prefs.getInt("TILE_PROVIDER", 1);
        for (int k=0; k < listSpinnerMapType.size(); k++) {
            if (map_type == listSpinnerMapType.get(k).getMadadId()) {
                map_type = k;
                break;
            }
        }

        final AdapterPrefsItem listViewMapTypeAdapter = new AdapterPrefsItem(getActivity(), listSpinnerMapType);

        listViewMapType.setAdapter(listViewMapTypeAdapter);
        listViewMapType.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listViewMapTypeAdapter.setSelectedPosition(map_type);
        listViewMapType.setItemChecked(map_type,true);
        listViewMapType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> value, View v, int position, long id) {
                Madad selected = (Madad)value.getItemAtPosition(position);
                // The host activity gets the new id before it is saved, so it can switch the map
                // at once; the cast requires the activity to implement
                // OnSettingsMapTypeSelectInterface.
                listViewMapTypeAdapter.setSelectedPosition(position);
                ((OnSettingsMapTypeSelectInterface) getActivity()).OnSettingsMapTypeSelect(selected.getMadadId());
                editor.putInt("TILE_PROVIDER", selected.getMadadId());
                editor.commit();
            }
        });
        //endregion

        //region "FIRST MAP POSITION" listView
        int prefLocStart = prefs.getInt("LocStart", 54);

        // Ids 50, 52 and 54 map to positions 0, 1 and 2; the default 54 (all stations) is
        // preselected as position 2.
        List<Madad> listSpinnerLocStart= new ArrayList<Madad>();
        listSpinnerLocStart.add(new Madad(50, getActivity().getResources().getString(R.string.loc_start_my_position)));
        listSpinnerLocStart.add(new Madad(52, getActivity().getResources().getString(R.string.loc_start_last_position)));
        listSpinnerLocStart.add(new Madad(54, getActivity().getResources().getString(R.string.loc_start_all_stations)));

        for (int k=0; k < listSpinnerLocStart.size(); k++) {
            if (prefLocStart == listSpinnerLocStart.get(k).getMadadId()) {
                prefLocStart = k;
                break;
            }
        }

        final AdapterPrefsItem listViewLocStartAdapter = new AdapterPrefsItem(getActivity(), listSpinnerLocStart);

        listViewLocStart.setAdapter(listViewLocStartAdapter);
        // Scrolls the list so the stored row is in view; the checked state is still set separately
        // below.
        listViewLocStart.setSelection(prefLocStart);
        listViewLocStart.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // select by position

        listViewLocStartAdapter.setSelectedPosition(prefLocStart);
        listViewLocStart.setItemChecked(prefLocStart, true);
        listViewLocStart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> value, View v, int position, long id) {
                Madad selected = (Madad)value.getItemAtPosition(position);
                listViewLocStartAdapter.setSelectedPosition(position);
                editor.putInt("LocStart", selected.getMadadId());
                editor.apply();
                // A long toast repeats the chosen label as confirmation that the start position
                // was saved.
                Toast.makeText(getActivity(), selected.getMadadName(), Toast.LENGTH_LONG).show();
            }
        });
        //endregion Location Start Position

        //region "LANGUAGE" listView
        final List<Madad> listLang = buildLanguagesOptionsList();
        // buildLanguagesOptionsList adds exactly one entry, so this section is hidden every time
        // the screen is built.
        if (listLang.size()==1) {
            llLang.setVisibility(View.GONE);
        }
        LogUtil.e("Locale.getDefault().getLanguage()" + Locale.getDefault().getLanguage());
        // The default is the device language. Each entry keeps its language code in the
        // description, and the match ignores case, so a stored "EN" still selects the "en" row at
        // position 0; with no match the first row is used.
        String langStr = prefs.getString("Lang", Locale.getDefault().getLanguage());
        int lang = 0;
        for (int k=0; k < listLang.size(); k++) {
            if (langStr.equalsIgnoreCase(listLang.get(k).getMadadDescription())) {
                lang = k;
                break;
            }
        }

        final AdapterPrefsItem listViewLangAdapter = new AdapterPrefsItem(getActivity(), listLang);

        listViewLang.setAdapter(listViewLangAdapter);
        listViewLang.setSelection(lang);
        listViewLang.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // select by position
        listViewLangAdapter.setSelectedPosition(lang);
        listViewLang.setItemChecked(lang, true);
        listViewLang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> value, View v, int position, long id) {
                Madad selected = (Madad)value.getItemAtPosition(position);
                listViewLangAdapter.setSelectedPosition(position);
                LogUtil.d("Selected: "+selected.getMadadDescription()+selected.getMadadId()+selected.getMadadName()+"  all:"+listLang.toString());
                editor.putString("Lang", selected.getMadadDescription());
                // The choice is committed synchronously before changeLang finishes and restarts
                // the activity, so it is on disk before the restart.
                editor.commit();
                changeLang(selected.getMadadDescription());
                needReboot = true;
            }
        });

        //endregion listView Language

        //region "Date Time Format" listView
        List<Madad> listDateTimeFormat= new ArrayList<Madad>();

        // Ids are 0, 1, 2… in array order, but the stored value and the lookup below use the
        // format text itself, so reordering the array does not change which format is selected.
        String[] arr = getResources().getStringArray(R.array.DateTimeFormats);
        int i=0;
        for (String item : arr) {
            listDateTimeFormat.add(new Madad(i++, item));
        }

        if (listDateTimeFormat.size()==1)
            llDateTimeFormat.setVisibility(View.GONE);

        // Defaults to the DateTimeFormatDefault string; a stored format missing from the array
        // falls back to position 0.
        String prefDTFormat = prefs.getString("DateTimeFormat", getString(R.string.DateTimeFormatDefault));
        int dateTimeFormatIndex = 0;
        for (int k=0; k < listDateTimeFormat.size(); k++) {
            if (prefDTFormat.equals(listDateTimeFormat.get(k).getMadadName())) {
                dateTimeFormatIndex = k;
                break;
            }
        }

        final AdapterPrefsItem listDateTimeFormatAdapter = new AdapterPrefsItem(getActivity(), listDateTimeFormat);
        lvDateTimeFormat.setAdapter(listDateTimeFormatAdapter);
        lvDateTimeFormat.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // select by position
        listDateTimeFormatAdapter.setSelectedPosition(dateTimeFormatIndex);
        lvDateTimeFormat.setItemChecked(dateTimeFormatIndex, true);
        lvDateTimeFormat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> value, View v, int position, long id) {
                 Madad selected = (Madad)value.getItemAtPosition(position);
                listDateTimeFormatAdapter.setSelectedPosition(position);
                editor.putString("DateTimeFormat", selected.getMadadName());
                editor.apply();
            }
        });
        //endregion

        //region "Date Time Representation" listView
        boolean prefDTRepresentation = prefs.getBoolean("DataTimeRepresentation_isTimeEnding", true);//0 Beginning 1 Ending
        // The stored boolean becomes an id: true (ending) gives 1, and false (beginning) gives 0,
        // which the loop below turns into the matching row position.
        int indexDateTimeRepresentation = prefDTRepresentation?1:0;

        List<Madad> listDateTimeRepresentation= new ArrayList<Madad>();

        //0 Beginning 1 Ending
        listDateTimeRepresentation.add(new Madad(0, "Time Beginning"));//TODO to string
        listDateTimeRepresentation.add(new Madad(1, "Time Ending"));//TODO to string

        for (int k=0; k < listDateTimeRepresentation.size(); k++) {
            if (indexDateTimeRepresentation == listDateTimeRepresentation.get(k).getMadadId()) {
                indexDateTimeRepresentation = k;
                break;
            }
        }

        final AdapterPrefsItem dateTimeRepresentationAdapter = new AdapterPrefsItem(getActivity(), listDateTimeRepresentation);
        lvDataTimePresentation.setAdapter(dateTimeRepresentationAdapter);
        lvDataTimePresentation.setSelection(indexDateTimeRepresentation);
        lvDataTimePresentation.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // select by position
        dateTimeRepresentationAdapter.setSelectedPosition(indexDateTimeRepresentation);
        lvDataTimePresentation.setItemChecked(indexDateTimeRepresentation, true);
        lvDataTimePresentation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> value, View v, int position, long id) {
                Madad selected = (Madad)value.getItemAtPosition(position);
                dateTimeRepresentationAdapter.setSelectedPosition(position);
                // Only id 1 ("Time Ending") is saved as true; id 0 is saved as false.
                Boolean isEnding = selected.getMadadId()==1;
                editor.putBoolean("DataTimeRepresentation_isTimeEnding", isEnding);
                // The flag is committed synchronously before setDefaultAppTimeZone is called on
                // the application, so the new value is already written when that call runs.
                editor.commit();
                ((ApplicationMy)getActivity().getApplication()).setDefaultAppTimeZone();
            }
        });
        //endregion
    }

    /**
     * Static and built on the application context, so it can run without this fragment. The list
     * holds one English entry with "en" as its description, and because its size is 1, every call
     * also commits "en" as "Lang". onActivityCreated calls it before reading "Lang", so that
     * lookup finds "en".
     */
    public static List<Madad> buildLanguagesOptionsList() {
        Context ctx = ApplicationMy.getAppContext();
        List<Madad> list= new ArrayList<Madad>();
        list.add(new Madad(1, ctx.getResources().getString(R.string.lang_en), "en"));

        if (list.size()==1) { //set language
            SharedPreferences prefs = ctx.getSharedPreferences("Vaymaks", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("Lang", list.get(0).getMadadDescription());
            editor.commit();
            LogUtil.e("setDefaultLanguage-"+ list.get(0).getMadadDescription());
        }

        return list;
    }

    public void changeLang(String lang) {
        // An empty code leaves the locale and the activity as they are.
        if (lang.equalsIgnoreCase("")) return;
        // The new locale becomes the JVM default and is pushed into the configuration of both this
        // fragment's resources and the application context's resources, and
        // LocaleManager.updateResources then applies it for the app context, so strings loaded
        // afterward use the new language.
        Locale localeNew = new Locale(lang);
        Locale.setDefault(localeNew);
        Configuration config = new Configuration();
        config.locale = localeNew;
        getResources().updateConfiguration(config,getResources().getDisplayMetrics());
        ApplicationMy.getAppContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        LocaleManager.updateResources(ApplicationMy.getAppContext(), lang);
        // The no-argument Handler posts to the calling thread's looper, which is the main thread
        // for a click, so the restart runs only after the click callback has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The activity's own intent is reused, the activity is finished and then started
                // again; overridePendingTransition(0, 0) around finish, together with
                // FLAG_ACTIVITY_NO_ANIMATION, suppresses the transition animations so the restart
                // does not visibly animate.
                Intent refresh = getActivity().getIntent();
                refresh.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                getActivity().overridePendingTransition(0, 0);
                getActivity().finish();
                getActivity().overridePendingTransition(0, 0);
                startActivity(refresh);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The menu is changed only while the navigation drawer is closed: wind and favourite items
        // are hidden and the navigation items are enabled. While the drawer is open, neither these
        // changes nor the super call are made.
        if (!(((MapBaseActivity) getActivity()).mNavigationDrawerFragment.isDrawerOpen())) {
            menu.findItem(R.id.menu_Wind).setVisible(false);
            menu.findItem(R.id.menu_StationFav).setVisible(false);
            menu.findItem(R.id.menu_MyStations).setEnabled(true);
            menu.findItem(R.id.menu_List).setEnabled(true);
            menu.findItem(R.id.menu_Map).setEnabled(true);
            menu.findItem(R.id.menu_Reports).setEnabled(true);

            super.onPrepareOptionsMenu(menu);
        }
     }

    private void savePreferences() {
        SharedPreferences prefs = getActivity().getSharedPreferences("Vaymaks", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        if (chbIndNum.isChecked()) {
            editor.putInt("IndNum", View.VISIBLE);
        } else {
            editor.putInt("IndNum", View.INVISIBLE);
        }

        if (chbIndSmile.isChecked()) {
            editor.putInt("IndSmile", View.VISIBLE);
        } else {
            editor.putInt("IndSmile", View.INVISIBLE);
        }

        Madad mapTypeSelected = (Madad)spnMapType.getSelectedItem();
        editor.putInt("TILE_PROVIDER", mapTypeSelected.getMadadId());

        Madad selectedLocStart = (Madad)spnLocStart.getSelectedItem();
        editor.putInt("LocStart", 52);

        Madad selectedLang = (Madad)spnLang.getSelectedItem();
        editor.putString("Lang", selectedLang.getMadadDescription());

        Madad mapTypeSelectedLV= (Madad)listViewMapType.getSelectedItem();
        editor.putInt("TILE_PROVIDER", mapTypeSelectedLV.getMadadId());

        Madad selectedLocStartLV = (Madad)listViewLocStart.getSelectedItem();
        editor.putInt("LocStart", 52);

        Madad selectedLangLV = (Madad)listViewLang.getSelectedItem();
        editor.putString("Lang", selectedLangLV.getMadadDescription());

        editor.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void loadPref() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean checkBoxValue = sharedPrefs.getBoolean("checkbox_preference", false);
        String editTextValue= sharedPrefs.getString("edittext_preference","");
    }

    /**
     * Implemented by the host activity; it receives the map type id (3, 1 or 4 from the list
     * above), not the row position.
     */
    public interface OnSettingsMapTypeSelectInterface {
        void OnSettingsMapTypeSelect(int mapTypeId);
    }
}
