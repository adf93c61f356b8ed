package base;

import androidx.fragment.app.Fragment;

/**
 * Common base of the app's own fragments.
 */
public class BaseFragment extends Fragment {
}
