package unnamed;

import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import elleria.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import elleria.library.model.init.NavigationCommon.MenuItem;
import elleria.library.model.init.Operation;

/**
 * The fragment responsible of handling the "main menu" where the user interacts with the application by navigating
 * through the screens.
 * Its menu items displays text and icons based on the application theme.
 */
public abstract class BaseMenuFragment extends BaseSupportFragment implements LoaderCallbacks<ArrayList<Object>> {
    private int menuType;

    MenuAdapter menuAdapter;
    private ListView listView;
    private MenuItemFilter listener;
    /**
     * Holds the current position in the menu.
     */
    private int position = 1;
    /**
     * Registered in onViewCreated and unregistered in onDestroyView, matching the view lifecycle.
     */
    private BroadcastReceiver actionReceiver = new ContentChangeReceiver(this);
    private FragmentManager backStackManager;
    private FragmentManager.OnBackStackChangedListener backStackListener;

    public static MainMenuFragment newInstance(int menuType) {
        MainMenuFragment f = new MainMenuFragment();
        final Bundle args = new Bundle();
        args.putInt("extra_menutype", menuType);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without a MenuItemFilter host, clicks never change the stored selection.
        if (context instanceof MenuItemFilter)
            listener = (MenuItemFilter) context;
        if (context instanceof BaseAppCompatActivity) {
            backStackManager = ((BaseAppCompatActivity) context).getSupportFragmentManager();
            backStackListener = new MenuBackStackListener(this);
            backStackManager.addOnBackStackChangedListener(backStackListener);
        }
    }

    @Override
    public void onDetach() {
        listener = null;
        if (backStackManager != null) {
            backStackManager.removeOnBackStackChangedListener(backStackListener);
            backStackManager = null;
            backStackListener = null;
        }
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        menuAdapter = new MenuAdapter(getActivity());

        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("mPosition");
        }

        // Defaults to menu type 1 when the argument is absent.
        menuType = getArguments().getInt("extra_menutype", 1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView = getListView();
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Update the fragment list adapter
        setListAdapter(menuAdapter);

        // Prepare the loader
        getLoaderManager().initLoader(1245698, null, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("mPosition", position);

        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BroadcastRegistrar.registerActions(
                appContext,
                actionReceiver,
                // Premium
                "action_premium_level_change",
                // Login
                "action_login",
                "action_logout",
                // Change of data
                "action-navigation-change",
                "action-operation-change",
                // Badges
                "action-drawer-badge-change"
        );
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        // Adapter indexes exclude header views, while the click position includes them.
        final Object data = menuAdapter.getItem(position - l.getHeaderViewsCount());
        if (data instanceof MenuItem) {
            final MenuItem menuItem = (MenuItem) data;

            // If the item could be selected, then select it
            if (listener != null && listener.accepts(menuItem))
                this.position = position;

            // Analytics
            if (menuItem.Analytics != null && menuItem.Analytics.Event != null)
                AnalyticsTracker.sendEvent(appContext, menuItem.Analytics.Event.toString());

            // Visual feedback
            listView.setItemChecked(this.position, true);

            // Refresh theme
            updateTheme();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only if the menu is empty and no load is in progress, e.g. after a
        // failed or empty result.
        if (!getLoaderManager().hasRunningLoaders() && menuAdapter.isEmpty())
            restartLoader();
    }

    @Override
    public void onDestroyView() {
        BroadcastRegistrar.unregister(appContext, actionReceiver);

        super.onDestroyView();
    }

    @Override
    public final Loader<ArrayList<Object>> onCreateLoader(int id, Bundle arg) {
        return new DrawerItemsLoader(appContext, menuType);
    }

    @Override
    public final void onLoadFinished(Loader<ArrayList<Object>> loader, ArrayList<Object> data) {
        ArrayList<Object> objects = data;
        if (isAdded()) {
            //set the object feed to the list adapter
            if (!objects.isEmpty())
                menuAdapter.setItems(objects);


            if (getListView() != null) {
                // Apply remote changes to current selection
                syncSelectionWithContent();
                // Update the style of the current selected item
                updateTheme();
            }

            // Loading complete, disable the loader
            getLoaderManager().destroyLoader(1245698);
        }
    }

    @Override
    public final void onLoaderReset(Loader<ArrayList<Object>> loader) {
    }

    /**
     * <p>
     * Checks the current content fragment and updates the selected menu item if any match the content class name.
     * </p>
     */
    public final void syncSelectionWithContent() {
        if (!isAdded())
            return;

        final FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        final Fragment content = supportFragmentManager.findFragmentByTag("content");
        // Looks only at the fragment tagged "content"; with none, the selection is unchanged.
        if (content != null)
            resolveMenuId(content.getClass().getSimpleName());
    }

    /**
     * Changes the selected item in the menu.
     *
     * @param id the id of the menu item to select.
     */
    protected final void selectItemById(String id) {
        // Loop indexes the adapter directly and adds the header count for the ListView position.
        final int size = menuAdapter.getCount();
        for (int i = 0; i < size; i++) {
            Object item = menuAdapter.getItem(i);
            if (item instanceof MenuItem) {
                MenuItem menuItem = (MenuItem) item;
                // First matching id wins; duplicate ids later in the list are never selected.
                if (menuItem.Id.equals(id)) {
                    this.position = i + listView.getHeaderViewsCount();
                    listView.setItemChecked(this.position, true);
                    break;
                }
            }
        }
    }

    /**
     * <p>
     * Checks the given screen name and looks for a menu identifier corresponding.
     * </p>
     * <p>
     * If one is found, selects the corresponding menu item.
     * </p>
     * <p>
     * Subclasses may override this method to support more screens.
     * </p>
     *
     * @param pageSimpleName the simple class name of the screen
     * @return the identifier of the item to select, or null if none is found
     */
    public String resolveMenuId(String pageSimpleName) {
        String selected = null;

        // Try matching default screen names
        if (pageSimpleName.equals(CampaignReceiver.class.getSimpleName()))
            selected = "home";
        else if (pageSimpleName.equals(GuideFragment.class.getSimpleName()))
            selected = "program_channel";
        else if (pageSimpleName.equals(TvGuideFragment.class.getSimpleName()))
            selected = "program_hour";
        else if (pageSimpleName.equals(ProgramGridHostFragment.class.getSimpleName()))
            selected = "program_grid";
        else if (pageSimpleName.equals(AccountFragment.class.getSimpleName()))
            selected = "account";
        else if (pageSimpleName.equals(AccountFragment.class.getSimpleName()))
            selected = "account";
        else if (pageSimpleName.equals(ProfileFragment.class.getSimpleName()))
            selected = "profil";

        if (selected != null)
            selectItemById(selected);
        return selected;
    }

    protected final void restartLoader() {
        // Reloads the menu items, for example after login or premium changes.
        getLoaderManager().restartLoader(1245698, null, BaseMenuFragment.this);
    }

    /**
     * <p>
     * Updates the theme of the fragment:
     * </p>
     * <ul>
     * <li>background color, for home theme</li>
     * <li>item title color</li>
     * <li>item icon color</li>
     * </ul>
     */
    @SuppressWarnings("deprecation")
    final void updateTheme() {
        if (!isAdded())
            return;

        final ListView listView = getListView();
        if (menuAdapter == null || listView == null)
            return;

        // Get the selected item id
        final int count = listView.getCheckedItemPosition() - listView.getHeaderViewsCount();
        final String itemId;
        if (count >= 0 && count < menuAdapter.getCount()) {
            final Object item = menuAdapter.getItem(count);
            if (item instanceof MenuItem) {
                itemId = ((MenuItem) item).Id;
            } else {
                itemId = null;
            }
        } else {
            itemId = null;
        }

        // Get the home operation theme
        final Operation.OperationTheme theme =
                AppTheme.getOperationTheme(this.getContext(), "home");

        // The home theme applies only when "home" is selected and the theme exists; otherwise
        // tints are cleared and the accent color is used.
        if ("home".equals(itemId) && theme != null) {
            menuAdapter.setTintColors(
                    AppTheme.buildColorStateList(
                            theme.TextColor,
                            theme.TextColorSelected,
                            theme.TextColor
                    ),
                    theme.TintedImage
                            ? AppTheme.buildColorStateList(
                            theme.IconsColor, theme.IconsColorSelected, theme.IconsColor
                    ) : null
            );
            // Cross-fades from the current background over 200 ms; each call wraps the previous
            // background in a new transition.
            final TransitionDrawable td = new TransitionDrawable(
                    new Drawable[]{
                            listView.getBackground(),
                            new ColorDrawable(AppTheme.parseColor(theme.BackgroundColor))
                    }
            );
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                listView.setBackground(td);
            else
                listView.setBackgroundDrawable(td);
            td.startTransition(200);
        } else {
            // No operation or no theme
            menuAdapter.setTintColors(null, null);
            final TransitionDrawable td =
                    new TransitionDrawable(
                            new Drawable[]{
                                    listView.getBackground(),
                                    new ColorDrawable(getAccentColor())
                            }
                    );
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                listView.setBackground(td);
            else
                //noinspection deprecation,deprecation
                listView.setBackgroundDrawable(td);
            td.startTransition(200);
        }
    }
}
