/*
 * Plain holder for a token, score and label, defaulting to empty strings and zero.
 */
package app.ads;

public class GameState {
	public String token="";
	public int score=0;
	public String label="";
	
}
