/*
 * Inflates two generated data bindings and checks that their fields are the very views
 * findViewById returns. It also checks that the root carries the binding, and that an included
 * toolbar comes back as its own nested binding.
 */
package com.milevia.magickey.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.milevia.magickey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingMapperTest {

    @Test
    public void bindingsInflateThroughTheAppMapper() {
        // The inflater wraps the application in a Material Components theme rather than using the
        // bare application context.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.Theme_MaterialComponents_Light_NoActionBar));

        ActivityMainRemakeBinding main = ActivityMainRemakeBinding.inflate(inflater);
        assertSame(main.tab, main.getRoot().findViewById(R.id.tab));
        assertSame(main.fragmentContainer, main.getRoot().findViewById(R.id.fragment_container));
        // getBinding on the root returns the same object, so the binding was registered on its
        // root view.
        assertSame(main, DataBindingUtil.getBinding(main.getRoot()));

        // An included toolbar comes back as its own binding, created through the mapper as well.
        ActivityChangeCmpBinding changeCmp = ActivityChangeCmpBinding.inflate(inflater);
        // The included layout's root takes the include's id, toolbar.
        assertEquals(R.id.toolbar, changeCmp.toolbar.getRoot().getId());
        assertSame(changeCmp.toolbar.toolbarTitleTv, changeCmp.getRoot().findViewById(R.id.toolbar_title_tv));
        assertSame(changeCmp.rv, changeCmp.getRoot().findViewById(R.id.rv));
    }
}
