package norretia.medlab.com;

import androidx.fragment.app.Fragment;

/**
 * A drawer page of NavigationActivity's unregistered item listener, with no view of its own.
 */
public class EarthFragment extends Fragment {
}
