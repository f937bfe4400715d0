/*
 * Shows companies as two-line rows, with the short name (or else the full name) on top and the
 * address below, and passes row clicks to the listener given to the constructor. The nested diff
 * callback lets the base adapter decide which rows to keep or rebind when a new list arrives. Rows
 * match by guid and count as unchanged when the displayed name and the address are equal.
 */
package ru.rentazo.ukclient.ui.addapartment.address.searchcompany;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ru.rentazo.ukclient.data.net.model.acs.company.Company;
import ru.rentazo.ukclient.databinding.ItemSimpleTwoLinesBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.BaseAdapter;

class SearchCompanyAdapter extends BaseAdapter<Company> {

    SearchCompanyAdapter(IOnItemClickListener<Company> iOnItemClickListener) {
        super(iOnItemClickListener, new SearchCompanyAdapter.DiffUtilCallback());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemSimpleTwoLinesBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    static class ViewHolder extends BaseViewHolder<Company> {

        private final ItemSimpleTwoLinesBinding binding;

        public ViewHolder(ItemSimpleTwoLinesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The pointer icon of the shared two-line layout is hidden once per holder, because
            // bind never touches it.
            binding.ivRightPointer.setVisibility(View.GONE);
        }

        @Override
        public void bind(final Company item) {
            binding.tvTop.setText(item.getNameShort() != null ? item.getNameShort() : item.getName());
            binding.tvBottomFirst.setText(item.getAddress());
        }
    }

    private static class DiffUtilCallback extends BaseAdapter.DiffUtilCallback<Company> {
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            Company old = getOldList().get(oldItemPosition);
            Company news = getNewList().get(newItemPosition);
            // A company with a null guid never matches any row, so it is treated as removed and
            // inserted rather than updated.
            return old.getGuid() != null && news.getGuid() != null
                    && old.getGuid().equals(news.getGuid());
        }
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            Company old = getOldList().get(oldItemPosition);
            Company news = getNewList().get(newItemPosition);
            // A null address on either side counts as changed, so such a row is rebound on every
            // update even when nothing differs.
            return checkName(old, news)
                    && old.getAddress() != null && news.getAddress() != null
                    && old.getAddress().equals(news.getAddress());
        }
        private boolean checkName(Company old, Company news) {
            String theOldName;
            if (old.getNameShort() != null) {
                theOldName = old.getNameShort();
            } else {
                theOldName = old.getName();
            }
            String theNewName;
                if (news.getNameShort() != null) {
                    theNewName = news.getNameShort();
                } else {
                    theNewName = news.getName();
            }
            // Both sides use the name the row displays, with the short name first. For example,
            // null short names on both sides and equal full names give true, while a null
            // displayed name on the old side gives false.
            return theOldName != null && theOldName.equals(theNewName);
        }
    }

}
