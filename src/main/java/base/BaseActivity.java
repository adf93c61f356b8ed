package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's plain screens; each names the tag it logs under.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract String getLogTag();
}
