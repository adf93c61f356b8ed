/*
 * Base for list fragments whose subclasses must accept a FileListAdapter.
 */
package app.ui;

import com.velvatra.casttv.common.RecyclerFragment;

import adapter.FileListAdapter;

public abstract class AbstractListFragment extends RecyclerFragment
{
	public abstract void setAdapter(FileListAdapter adapter);
}
