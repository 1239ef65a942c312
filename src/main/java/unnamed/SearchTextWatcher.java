/*
 * Keeps the search activity's keywords and its clear, content and hint views in step with each
 * edit. Only onTextChanged does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
	final BaseSearchActivity panel;

	SearchTextWatcher(BaseSearchActivity activity) {
		this.panel = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		// Null or empty text clears keywords, hides the clear button and content and shows the
		// hint. Nonempty text only stores the keywords and shows the clear button, leaving the
		// content and hint views as they were.
		if (TextUtils.isEmpty(charSequence)) {
			this.panel.keywords = null;
			this.panel.clearButton.setVisibility(View.GONE);
			this.panel.contentView.setVisibility(View.GONE);
			this.panel.hintView.setVisibility(View.VISIBLE);
			return;
		}
		this.panel.keywords = charSequence.toString();
		this.panel.clearButton.setVisibility(View.VISIBLE);
	}
}
