/*
 * Shows a picker of nine animals for the jump mode and keeps the choice and the unlocks in default
 * shared preferences. PickedAnimal holds each animal's name, drawable, image scale and unlock
 * score. onFinishInflate wires the constants in declaration order to the views animal_1 to
 * animal_9, dims locked animals and highlights the stored pick. The game view calls
 * unlockAnimalsForScore after a game to store a flag for each animal whose threshold was reached,
 * and getPickedAnimal lets other code read the current choice.
 */
package solberel.mole.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import solberel.mole.ui.R;

public class AnimalJumpPickerView extends FrameLayout {

    /**
     * Declaration order must match the views: onFinishInflate uses ordinal() as the index into the
     * animal views, so reordering the constants would highlight the wrong view.
     */
    public enum PickedAnimal {
        MONKEY(R.string.monkey, R.drawable.mole_monkey_full, 0.6f, 0),
        ZEBRA(R.string.zebra, R.drawable.mole_zebra_full, 0.5f, 1000),
        TURTLE(R.string.turtle, R.drawable.mole_turtle_full, 0.5f, 2000),
        Hippo(R.string.hippo, R.drawable.mole_hippo_full, 0.5f, 3000),
        SNAKE(R.string.snake, R.drawable.mole_snake_full, 0.5f, 5000),
        PANDA(R.string.panda, R.drawable.mole_panda_full, 0.5f, 7000),
        WHALE(R.string.whale, R.drawable.mole_whale_full, 0.5f, 9000),
        RHINO(R.string.rhino, R.drawable.mole_rhino_full, 0.5f, 11000),
        LION(R.string.lion, R.drawable.mole_lion_full, 0.5f, 15000);

        private int nameId;
        private int imageId;
        private float imageScale;
        /**
         * Minimum final score that unlocks the animal. MONKEY's 0 is never read, because
         * isUnlocked returns true for MONKEY directly.
         */
        private int score;

        PickedAnimal(int nameId, int imageId, float imageScale, int score) {
            this.nameId = nameId;
            this.imageId = imageId;
            this.imageScale = imageScale;
            this.score = score;
        }

        public int getDrawableId() {
            return imageId;
        }
        public float getImageScale() {
            return imageScale;
        }
    }

    private List<View> mAnimalViews = new ArrayList<>();

    public AnimalJumpPickerView(Context context) {
        super(context);
    }

    public AnimalJumpPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimalJumpPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The OK button only hides the picker; the pick itself is already saved on each tap.
        findViewById(R.id.ok_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });

        mAnimalViews.add(findViewById(R.id.animal_1));
        mAnimalViews.add(findViewById(R.id.animal_2));
        mAnimalViews.add(findViewById(R.id.animal_3));
        mAnimalViews.add(findViewById(R.id.animal_4));
        mAnimalViews.add(findViewById(R.id.animal_5));
        mAnimalViews.add(findViewById(R.id.animal_6));
        mAnimalViews.add(findViewById(R.id.animal_7));
        mAnimalViews.add(findViewById(R.id.animal_8));
        mAnimalViews.add(findViewById(R.id.animal_9));

        // Case i maps to the constant whose ordinal is i, which keeps the index lookup after the
        // loop consistent.
        for (int i = 0; i < mAnimalViews.size(); i++) {
            switch (i) {
                case 0: setupAnimalItem(mAnimalViews.get(i), PickedAnimal.MONKEY); break;
                case 1: setupAnimalItem(mAnimalViews.get(i), PickedAnimal.ZEBRA); break;
                case 2: setupAnimalItem(mAnimalViews.get(i), PickedAnimal.TURTLE); break;
                case 3: setupAnimalItem(mAnimalViews.get(i), PickedAnimal.Hippo); break;
                case 4: setupAnimalItem(mAnimalViews.get(i), PickedAnimal.SNAKE); break;
                case 5: setupAnimalItem(mAnimalViews.get(i), PickedAnimal.PANDA); break;
                case 6: setupAnimalItem(mAnimalViews.get(i), PickedAnimal.WHALE); break;
                case 7: setupAnimalItem(mAnimalViews.get(i), PickedAnimal.RHINO); break;
                case 8: setupAnimalItem(mAnimalViews.get(i), PickedAnimal.LION); break;
            }
        }

        // Runs on every inflate and highlights the stored pick, which is MONKEY until one is made.
        PickedAnimal picked = getPickedAnimal(getContext());
        setPickedAnimal(mAnimalViews.get(picked.ordinal()), picked);
    }

    private void setupAnimalItem(View animalView, PickedAnimal animal) {
        ImageView imageView = animalView.findViewById(R.id.image);
        imageView.setImageResource(animal.imageId);
        TextView textView = animalView.findViewById(R.id.text);
        // The unlock hint is set for every animal but shown only while the animal is locked.
        textView.setText(getResources().getString(R.string.score_to_unlock, animal.score));

        // Unlock state is read once here, and this class calls this method only from
        // onFinishInflate, so later unlocks appear after the view is inflated again.
        boolean isUnlocked = isUnlocked(getContext(), animal);
        imageView.setAlpha(isUnlocked ? 1f : 0.4f);
        textView.setVisibility(isUnlocked ? GONE : VISIBLE);

        animalView.setTag(animal);
        // Locked animals get no click listener, so they cannot be picked.
        if (isUnlocked) {
            animalView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPickedAnimal(v, (PickedAnimal) v.getTag());
                }
            });
        }
    }

    private void clearAllBackgrounds() {
        for (View animalView : mAnimalViews) {
            animalView.setBackground(null);
        }
    }

    private static void checkIfUnlock(Context context, SharedPreferences.Editor editor, PickedAnimal animal, int score) {
        // Writes only a missing flag; an animal already unlocked is skipped, and this class never
        // clears a flag.
        if (score >= animal.score && !isUnlocked(context, animal)) {
            editor.putBoolean("jump_animal_unlocked_" + animal.name(), true);
        }
    }

    /**
     * Queues all flags on one editor and applies them together; MONKEY is left out because it is
     * always unlocked. For a score of 5200, ZEBRA, TURTLE, Hippo and SNAKE are unlocked, but PANDA
     * at 7000 is not.
     */
    public static void unlockAnimalsForScore(Context context, int score) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        checkIfUnlock(context, prefs, PickedAnimal.ZEBRA, score);
        checkIfUnlock(context, prefs, PickedAnimal.TURTLE, score);
        checkIfUnlock(context, prefs, PickedAnimal.Hippo, score);
        checkIfUnlock(context, prefs, PickedAnimal.SNAKE, score);
        checkIfUnlock(context, prefs, PickedAnimal.PANDA, score);
        checkIfUnlock(context, prefs, PickedAnimal.WHALE, score);
        checkIfUnlock(context, prefs, PickedAnimal.RHINO, score);
        checkIfUnlock(context, prefs, PickedAnimal.LION, score);
        prefs.apply();
    }

    private static boolean isUnlocked(Context context, PickedAnimal animal) {
        if (animal == PickedAnimal.MONKEY) {
            return true;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("jump_animal_unlocked_" + animal.name(), false);
    }

    /**
     * Clears every highlight first so only one view stays marked, then stores the constant's name,
     * which getPickedAnimal reads back.
     */
    private void setPickedAnimal(View animalView, PickedAnimal pickedAnimal) {
        clearAllBackgrounds();
        animalView.setBackgroundColor(Color.parseColor("#dddddd"));
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        prefs.putString("jump_animal_picked", pickedAnimal.name());
        prefs.apply();
    }

    public static PickedAnimal getPickedAnimal(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // With no stored pick the default is MONKEY. A stored name is turned back into a constant
        // with valueOf, which throws IllegalArgumentException if the name matches no constant.
        return PickedAnimal.valueOf(prefs.getString("jump_animal_picked", PickedAnimal.MONKEY.name()));
    }
}
