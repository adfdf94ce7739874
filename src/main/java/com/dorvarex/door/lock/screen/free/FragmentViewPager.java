/*
 * Shows one user guide page. It reads "text" and "img" from the arguments that newInstance sets
 * and uses the image as the page background. The next button shows only when text is "f4". Both
 * buttons finish the hosting activity, so onCreateView depends on the fragment being built through
 * newInstance.
 */
package com.dorvarex.door.lock.screen.free;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class FragmentViewPager extends Fragment {

    private ImageView btn_next;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_user_guid, container, false);

        String text = getArguments().getString("text");

        ImageView guid_image = rootView.findViewById(R.id.guid_image);
        guid_image.setBackgroundResource(getArguments().getInt("img"));

        ImageView btn_cross = rootView.findViewById(R.id.btn_cross);
        btn_next = rootView.findViewById(R.id.btn_next);

        if (text.equals("f4")){
            btn_next.setVisibility(View.VISIBLE);
        }else
            btn_next.setVisibility(View.GONE);

        btn_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        return rootView;
    }

    /**
     * Values go in the arguments bundle, which Android restores when it recreates the fragment,
     * unlike constructor parameters.
     */
    public static FragmentViewPager newInstance(String text, int img) {
        FragmentViewPager f = new FragmentViewPager();
        Bundle b = new Bundle();
        b.putString("text", text);
        b.putInt("img", img);
        f.setArguments(b);
        return f;
    }

}
