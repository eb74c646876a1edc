/*
 * Holds one leaderboard entry: its rank, score and player name, plus a flag that marks the slot as
 * having no entry.
 */
package solberel.mole.engine;

public class Ranking
{
	private int mRanking;
	private int mScore;
	private String mPlayerName;
	/**
	 * This starts false, so a new entry counts as filled until setIsEmpty(true) is called.
	 */
	private boolean mIsEmpty = false;

	public Ranking()
	{

	}

	public void setRanking(int pValue)
	{
		mRanking = pValue;
	}

	public void setScore(int pValue)
	{
		mScore = pValue;
	}

	public void setPlayerName(String pValue)
	{
		mPlayerName = pValue;
	}

	public int getRanking()
	{
		return mRanking;
	}

	public int getScore()
	{
		return mScore;
	}

	public String getPlayerName()
	{
		return mPlayerName;
	}

	public void setIsEmpty(boolean pValue)
	{
		mIsEmpty = pValue;
	}

	public boolean isEmpty()
	{
		return mIsEmpty;
	}
}
