/*
 * Holds one wave of animals for the escape mode. newWave sets how many animals come and how fast;
 * update spawns batches, moves each animal upward with random sideways drift, and removes any that
 * fade out near the top, reporting each through Listener.onMissed. onTouchEvent removes the first
 * animal a tap hits. newWave must run before update, because mSpeed and mTotal come from it.
 */
package solberel.mole.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import solberel.mole.core.GameEnvironment;
import solberel.mole.core.GameResourceManager;
import solberel.mole.core.GameSprite;
import solberel.mole.ui.R;

class AnimalEscapeWave
{
	private List<Animal> mAnimals = new ArrayList<Animal>();
	private final Listener mListener;
	private final Rect mGameRect;
	private int mLevel;
	private int mTotal;
	private int mSpawned;
	private final Context mContext;
	/**
	 * This speed is negative, so applied to Y it moves animals up the screen. The sideways speeds
	 * are derived from it with the signs chosen per direction.
	 */
	private float mSpeed;
	
	public class Animal
	{
		GameSprite sprite;
		float speedX;
		float speedY;
		/**
		 * Seconds left before a new sideways direction is picked. It starts at 0, so the first
		 * update picks one.
		 */
		double timeUntilNextXChange;

		Animal(Bitmap bitmap)
		{
			sprite = new GameSprite(bitmap);
			sprite.setScale(0.8f, 0.8f);
			sprite.setAlpha(255);
		}
		
		boolean isHit(float x, float y) 
		{
			if (sprite.contains(x, y))
			{
				GameResourceManager.playSound(R.raw.mole_hit, 1.3f);
				return true;
			}
			else
			{
				return false;
			}
		}
		
		void setPosition(float x, float y)
		{
			this.sprite.setPosition(x, y);
		}
		
		void draw(Canvas canvas)
		{
			this.sprite.doDraw(canvas);
		}
		
		void update()
		{
			// moving left and right randomly to make it interesting
			timeUntilNextXChange -= GameEnvironment.deltaTime / 1000.0;
			if (timeUntilNextXChange <= 0) 
			{
				// Because mSpeed is negative, the first branch gives a leftward speed between
				// mSpeed and 4/3 of it, and the second gives the mirrored rightward speed.
				if (Math.random() > 0.5)
				{
					speedX = mSpeed + (float)(Math.random() * (mSpeed / 3.0f));
				}
				else 
				{
					speedX = -mSpeed - (float)(Math.random() * (mSpeed / 3.0f));
				}
				timeUntilNextXChange = 1.0f;
			}
			
			float dy = (float)(speedY * (GameEnvironment.deltaTime / 1000.0));
			float dx = (float)(speedX * (GameEnvironment.deltaTime / 1000.0));

			// If this step would bring the centre within half the scaled width of the left edge,
			// the animal is turned right and the timer is reset; the right edge is handled the
			// same way. This frame's dx is still applied.
			if (sprite.getPosX() + dx < (sprite.getCurrentWidth() * sprite.getScaleX()) / 2.0f) 
			{
				speedX = -mSpeed - (float)(Math.random() * (mSpeed / 3.0f));
				timeUntilNextXChange = 1.0f;
			}
			else if (sprite.getPosX() + dx > mGameRect.width() - (sprite.getCurrentWidth() * sprite.getScaleX()) / 2.0f)
			{
				speedX = mSpeed + (float)(Math.random() * (mSpeed / 3.0f));
				timeUntilNextXChange = 1.0f;
			}
			
			sprite.setPosition(sprite.getPosX() + dx, sprite.getPosY() + dy);
			
			// fade out when reaching top
			float fadeBorder = mGameRect.height() * 0.2f;
			float safeBorder = mGameRect.height() * 0.15f;
			if (sprite.getPosY() < fadeBorder)
			{
				float posY = sprite.getPosY();
				// For a height of 1000, fadeBorder is 200 and safeBorder is 150. At posY 175 alpha
				// is 255*(1-25/50)=127, at 150 it reaches 0, and higher up it goes negative.
				int newAlpha = (int)(255.0f * (1.0f - (((fadeBorder - posY) / (fadeBorder - safeBorder)))));
				sprite.setAlpha(newAlpha);
			}
		}
	}

	interface Listener
	{
		void onMissed();
	}

	AnimalEscapeWave(Rect gameRect, Listener listener, Context context)
	{
		this.mGameRect = gameRect;
		this.mListener = listener;
		// Only the application context is kept, and it is used for display density.
		this.mContext = context.getApplicationContext();
	}

	int getAnimalsCount()
	{
		return this.mAnimals.size();
	}

	int getAnimalsLeftToPunch()
	{
		// This value can go negative when the last batch spawns more than remain; callers compare
		// it with <= 0.
		return this.mTotal - this.mSpawned;
	}

	void newWave(int level)
	{
		this.mLevel = level;
		this.mAnimals.clear();
		// Level 1 gives 10 animals and level 5 gives 18.
		this.mTotal = 2 * level + 8;
		this.mSpawned = 0;
		
		// the higher the level, the faster they are
		mSpeed = -dpToPx(140) + (level * -dpToPx(10));
	}

	private void spawnNewAnimal(Bitmap bitmap)
	{
		Animal animal = new Animal(bitmap);
		
		// initial position
		float newStartX = (float)(Math.random() * this.mGameRect.width());
		
		// Each animal starts on the bottom edge at a random x across the full width.
		animal.setPosition(newStartX, mGameRect.height());
				
		// compute speed
		animal.speedY = mSpeed + (float)(Math.random() * (mSpeed / 3.0f));
	   	
	   	mAnimals.add(animal);
		this.mSpawned += 1;
	}

	void update()
	{
		// A batch spawns only when the screen is empty and spawns remain. Two animals always come,
		// a third with 30% chance and a fourth with 15%, each checked independently and not capped
		// at mTotal.
		if ((this.mAnimals.size() <= 0) && (this.mSpawned < this.mTotal))
		{
			spawnNewAnimal(getAnimalBitmap(this.mLevel));
			
			spawnNewAnimal(getAnimalBitmap(this.mLevel));

			if(Math.random() < 0.3)
			{
				spawnNewAnimal(getAnimalBitmap(this.mLevel));
			}

			if(Math.random() < 0.15)
			{
				spawnNewAnimal(getAnimalBitmap(this.mLevel));
			}
		}

		// The loop runs in reverse so that remove(i) does not shift animals it has not yet
		// visited.
		for (int i = (this.mAnimals.size() - 1); i >= 0; i--)
		{
			Animal a = this.mAnimals.get(i);
			a.update();

			if (a.sprite.getAlpha() <= 0)
			{
				this.mAnimals.remove(i);
				this.mListener.onMissed();
			}
		}
	}

	void draw(Canvas canvas)
	{
	   	// Index 0 is drawn last and so appears on top. onTouchEvent tests index 0 first, so the
	   	// topmost animal wins a tap.
	   	for (int i = (this.mAnimals.size() - 1); i >= 0; i--)
	   	{
	   		this.mAnimals.get(i).draw(canvas);
	   	}
	}

	boolean onTouchEvent(MotionEvent motionEvent)
	{
		int i = 0;
		int l = this.mAnimals.size();
		
		for (; i < l; i++)
		{
			if (this.mAnimals.get(i).isHit(motionEvent.getX(), motionEvent.getY()))
			{
				// At most one animal is removed per tap.
				this.mAnimals.remove(i);
				return true;
			}
		}

		return false;
	}
	
	private int dpToPx(int dp)
	{
		return (int)(dp * mContext.getResources().getDisplayMetrics().density);
	}
	
	private Bitmap getAnimalBitmap(int level)
	{
		// Above 12, a random level from 0 to 11 is used; level 0 and any other unmatched value
		// fall to the default bitmap.
		if(level > 12)
		{
			level = (int)(12 * Math.random());
		}
		
		switch(level)
		{
			case 1:
			{
				return GameResourceManager.getBitmap(R.drawable.mole_monkey);
			}
			case 2:
			{
				return GameResourceManager.getBitmap(R.drawable.mole_zebra);
			}
			case 3:
			{
				return GameResourceManager.getBitmap(R.drawable.mole_elephant);
			}
			case 4:
			{
				return GameResourceManager.getBitmap(R.drawable.mole_panda);
			}
			case 5:
			{
				return GameResourceManager.getBitmap(R.drawable.mole_whale);
			}
			case 6:
			{
				return GameResourceManager.getBitmap(R.drawable.mole_hippo);
			}
			case 7:
			{
				return GameResourceManager.getBitmap(R.drawable.mole_turtle);
			}
			case 8:
			{
				return GameResourceManager.getBitmap(R.drawable.mole_rhino);
			}
			case 9:
			{
				return GameResourceManager.getBitmap(R.drawable.mole_koala);
			}
			case 10:
			{
				return GameResourceManager.getBitmap(R.drawable.mole_tiger);
			}
			case 11:
			{
				return GameResourceManager.getBitmap(R.drawable.mole_snake);
			}
			case 12:
			{
				return GameResourceManager.getBitmap(R.drawable.mole_lion);
			}
			default:
			{
				return GameResourceManager.getBitmap(R.drawable.mole_lion);
			}
		}
	}

}
