/*
 * Runs an on-screen name entry for a high score, using multi-tap phone keypad input. `onShow` must
 * run first to store the canvas and set the layout. `beginEdit` then takes over
 * `canvas.currentScreen` and records the game. Key presses edit `text`, and `paint` draws the
 * panel and advances `state`, which decides whether the next press on the same key cycles the last
 * character or adds a new one. Save or cancel both end in `finish`, which hands the canvas back to
 * the game.
 */
package spider;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class NameEntryScreen extends BaseScreen {

	private GameCanvas canvas;
	
	/* Frames since the last key press; below 9 a repeated key cycles the last character */
	int state;
	/**
	 * Guards against a second `beginEdit` while editing. While false, key presses are ignored and
	 * `paint` draws nothing.
	 */
	boolean active = false;
	
	int textX, textY;
	int maxLength;
	/**
	 * Always begins with a placeholder space and never drops below one character, since delete
	 * stops at length 1. Appends happen only below `maxLength`, so the user gets at most 7
	 * characters after that space.
	 */
	String text;
	/**
	 * Only read within `onKeyPressed`, where it holds the last character of `text` as it was
	 * before the key was handled.
	 */
	char lastChar;
	
	GameState game;

	@Override
	public void onShow(GameCanvas canvas) {
		this.canvas = canvas;
		
		// Set the position of the text
		textX = 0;
		// Puts the text band 45 pixels above the bottom of the canvas, matching the height filled
		// by the slide-in loop in `beginEdit`.
		textY = canvas.getHeight() - 45;
		text = " ";
		maxLength = 8;
	}
		
	public void beginEdit(GameState game) {
		if(active)
			return;
		
		this.game = game;
		
		// Starting at 9 closes the cycling window, so the first key press appends a character
		// instead of replacing the placeholder space.
		state = 9;
		
		active = true;
		text = " ";
		// Routes later refresh, key and paint calls to this screen until `finish` gives control
		// back.
		canvas.currentScreen = this;
		
		
		// Fills a white band one row higher on each pass and repaints. With a height of 320 and
		// `textY` of 275, rows 320 down to 276 are filled, which is 45 passes.
		int i = canvas.getHeight();
		while (i > textY) {
			canvas.graphics.setColor(255,255,255);
			canvas.graphics.fillRect(textX + 5, i, canvas.getWidth() - 10, 45);
			canvas.repaint();
			i--;
		}
	}
	
	@Override
	public void onRefresh() {
		canvas.refresh();
	}

	@Override 
	public void onKeyReleased(int keyCode) {
		// Release events carry no meaning for entry; only presses edit the text.
		if (! active) {
			return;
		}
	}
	
	@Override 
	public void onKeyPressed(int keyCode) {
		if (! active) {
			return;
		}
		
		int len = text.length();
		// Safe because `text` always holds at least the placeholder character.
		lastChar = text.charAt(len - 1);
		
		switch (keyCode) {
			// Each digit key follows the same pattern. If fewer than 9 paints have passed since
			// the last press and the last character belongs to this key's cycle, it is replaced by
			// the next one in that cycle. Otherwise the key's first character is appended when
			// there is room. Key 1 cycles . @ & 1. Example: pressing 2 twice quickly turns " "
			// into " a" and then " b".
			case Canvas.KEY_NUM1:
				if (state < 9) {
					switch (lastChar) {
						case '1':
							text = text.substring(0,len-1);
							text += '.';
							break;
						case '.':
							text = text.substring(0,len-1);
							text += '@';
							break;
						case '&':
							text = text.substring(0,len-1);
							text += '1';
							break;
						case '@':
							text = text.substring(0,len-1);
							text += '&';
							break;
						// A last character from another key's cycle, or the leading space, starts
						// a new character instead of being replaced.
						default:
							if (text.length() < maxLength) {
								text += '.';
							}
							break;
					}
				} else {
					if (text.length() < maxLength) {
						text += '.';
					}
				}
				// Resetting to 0 opens the cycling window again, so a quick second press of the
				// same key changes this character.
				state = 0;
				break;
			case Canvas.KEY_NUM2:
				if (state < 9) {
					switch (lastChar) {
						case 'a':
							text = text.substring(0,len-1);
							text += 'b';
							break;
						case 'b':
							text = text.substring(0,len-1);
							text += 'c';
							break;
						case 'c':
							text = text.substring(0,len-1);
							text += 'A';
							break;
						case 'A':
							text = text.substring(0,len-1);
							text += 'B';
							break;
						case 'B':
							text = text.substring(0,len-1);
							text += 'C';
							break;
						case 'C':
							text = text.substring(0,len-1);
							text += '2';
							break;
						case '2':
							text = text.substring(0,len-1);
							text += 'a';
							break;
						default:
							if (text.length() < maxLength) {
								text += 'a';
							}
							break;
					}
				} else {
					if (text.length() < maxLength) {
						text += 'a';
					}
				}
				state = 0;
				break;
			case Canvas.KEY_NUM3:
				if (state < 9) {
					switch (lastChar) {
						case 'd':
							text = text.substring(0,len-1);
							text += 'e';
							break;
						case 'e':
							text = text.substring(0,len-1);
							text += 'f';
							break;
						case 'f':
							text = text.substring(0,len-1);
							text += 'D';
							break;
						case 'D':
							text = text.substring(0,len-1);
							text += 'E';
							break;
						case 'E':
							text = text.substring(0,len-1);
							text += 'F';
							break;
						case 'F':
							text = text.substring(0,len-1);
							text += '3';
							break;
						case '3':
							text = text.substring(0,len-1);
							text += 'd';
							break;
						default:
							if (text.length() < maxLength) {
								text += 'd';
							}
							break;
					}
				} else {
					if (text.length() < maxLength) {
						text += 'd';
					}
				}
				state = 0;
				break;
			case Canvas.KEY_NUM4:
				if (state < 9) {
					switch (lastChar) {
						case 'g':
							text = text.substring(0,len-1);
							text += 'h';
							break;
						case 'h':
							text = text.substring(0,len-1);
							text += 'i';
							break;
						case 'i':
							text = text.substring(0,len-1);
							text += 'G';
							break;
						case 'G':
							text = text.substring(0,len-1);
							text += 'H';
							break;
						case 'H':
							text = text.substring(0,len-1);
							text += 'I';
							break;
						case 'I':
							text = text.substring(0,len-1);
							text += '4';
							break;
						case '4':
							text = text.substring(0,len-1);
							text += 'g';
							break;
						default:
							if (text.length() < maxLength) {
								text += 'g';
							}
							break;
					}
				} else {
					if (text.length() < maxLength) {
						text += 'g';
					}
				}
				state = 0;
				break;
			case Canvas.KEY_NUM5:
				if (state < 9) {
					switch (lastChar) {
						case 'j':
							text = text.substring(0,len-1);
							text += 'k';
							break;
						case 'k':
							text = text.substring(0,len-1);
							text += 'l';
							break;
						case 'l':
							text = text.substring(0,len-1);
							text += 'J';
							break;
						case 'J':
							text = text.substring(0,len-1);
							text += 'K';
							break;
						case 'K':
							text = text.substring(0,len-1);
							text += 'L';
							break;
						case 'L':
							text = text.substring(0,len-1);
							text += '5';
							break;
						case '5':
							text = text.substring(0,len-1);
							text += 'j';
							break;
						default:
							if (text.length() < maxLength) {
								text += 'j';
							}
							break;
					}
				} else {
					if (text.length() < maxLength) {
						text += 'j';
					}
				}
				state = 0;
				break;
			
			case Canvas.KEY_NUM6:
				if (state < 9) {
					switch (lastChar) {
						case 'm':
							text = text.substring(0,len-1);
							text += 'n';
							break;
						case 'n':
							text = text.substring(0,len-1);
							text += 'o';
							break;
						case 'o':
							text = text.substring(0,len-1);
							text += 'M';
							break;
						case 'M':
							text = text.substring(0,len-1);
							text += 'N';
							break;
						case 'N':
							text = text.substring(0,len-1);
							text += 'O';
							break;
						case 'O':
							text = text.substring(0,len-1);
							text += '6';
							break;
						case '6':
							text = text.substring(0,len-1);
							text += 'm';
							break;
						default:
							if (text.length() < maxLength) {
								text += 'm';
							}
							break;
					}
				} else {
					if (text.length() < maxLength) {
						text += 'm';
					}
				}
				state = 0;
				break;
				
			// Keys 7 and 9 cycle through four letters in each case before reaching the digit, so
			// each has one more case than the keys around them.
			case Canvas.KEY_NUM7:
				if (state < 9) {
					switch (lastChar) {
						case 'p':
							text = text.substring(0,len-1);
							text += 'q';
							break;
						case 'q':
							text = text.substring(0,len-1);
							text += 'r';
							break;
						case 'r':
							text = text.substring(0,len-1);
							text += 's';
							break;
						case 's':
							text = text.substring(0,len-1);
							text += 'P';
							break;
						case 'P':
							text = text.substring(0,len-1);
							text += 'Q';
							break;
						case 'Q':
							text = text.substring(0,len-1);
							text += 'R';
							break;
						case 'R':
							text = text.substring(0,len-1);
							text += 'S';
							break;
						case 'S':
							text = text.substring(0,len-1);
							text += '7';
							break;
						case '7':
							text = text.substring(0,len-1);
							text += 'p';
							break;
						default:
							if (text.length() < maxLength) {
								text += 'p';
							}
							break;
					}
				} else {
					if (text.length() < maxLength) {
						text += 'p';
					}
				}
				state = 0;
				break;
			case Canvas.KEY_NUM8:
				if (state < 9) {
					switch (lastChar) {
						case 't':
							text = text.substring(0,len-1);
							text += 'u';
							break;
						case 'u':
							text = text.substring(0,len-1);
							text += 'v';
							break;
						case 'v':
							text = text.substring(0,len-1);
							text += 'T';
							break;
						case 'T':
							text = text.substring(0,len-1);
							text += 'U';
							break;
						case 'U':
							text = text.substring(0,len-1);
							text += 'V';
							break;
						case 'V':
							text = text.substring(0,len-1);
							text += '8';
							break;
						case '8':
							text = text.substring(0,len-1);
							text += 't';
							break;
						default:
							if (text.length() < maxLength) {
								text += 't';
							}
							break;
					}
				} else {
					if (text.length() < maxLength) {
						text += 't';
					}
				}
				state = 0;
				break;
			case Canvas.KEY_NUM9:
				if (state < 9) {
					switch (lastChar) {
						case 'w':
							text = text.substring(0,len-1);
							text += 'x';
							break;
						case 'x':
							text = text.substring(0,len-1);
							text += 'y';
							break;
						case 'y':
							text = text.substring(0,len-1);
							text += 'z';
							break;
						case 'z':
							text = text.substring(0,len-1);
							text += 'W';
							break;
						case 'W':
							text = text.substring(0,len-1);
							text += 'X';
							break;
						case 'X':
							text = text.substring(0,len-1);
							text += 'Y';
							break;
						case 'Y':
							text = text.substring(0,len-1);
							text += 'Z';
							break;
						case 'Z':
							text = text.substring(0,len-1);
							text += '9';
							break;
						case '9':
							text = text.substring(0,len-1);
							text += 'w';
							break;
						default:
							if (text.length() < maxLength) {
								text += 'w';
							}
							break;
					}
				} else {
					if (text.length() < maxLength) {
						text += 'w';
					}
				}
				state = 0;
				break;
			// Space and 0 swap with each other. While the window is open, the placeholder space
			// can itself be turned into '0'.
			case Canvas.KEY_NUM0:
				if (state < 9) {
					switch (lastChar) {
						case ' ':
							text = text.substring(0,len-1);
							text += '0';
							break;
						case '0':
							text = text.substring(0,len-1);
							text += ' ';
							break;
						default:
							// `len` still equals the current length here, because nothing changed
							// `text` on this branch.
							if (len < maxLength) {
								text += ' ';
							}
							break;
					}
				} else {
					if (text.length() < maxLength) {
						text += ' ';
					}
				}
				state = 0;
				break;
			// Handles the key for the left-hand "Save" label. It stores the name, including its
			// leading space, in the high-score slot held by the game.
			case -6:
				game.highScores.save(text, game.slot);
				active = false;
				finish();
				break;
			// Handles the key for the right-hand "Cancel" label. It leaves without saving
			// anything.
			case -7:
				active = false;
				finish();
				break;
			// Deletes the last character but keeps the placeholder. Setting `state` to 9 makes the
			// next digit append rather than cycle a character that is no longer there.
			case -3:
				if (text.length() > 1) {
					text = text.substring(0, text.length() - 1);
				}
				state = 9;
				break;
		}
	}

	@Override
	public void paint() {
		
		if (active) {
			// Limits drawing to the lower half of the canvas, so the rest of the screen is left as
			// it was.
			canvas.graphics.setClip(0, canvas.height / 2, canvas.width, canvas.height / 2);
			canvas.graphics.setColor(118,100,0);
			// The dark box two pixels larger on each side shows as a border around the yellow fill
			// drawn next.
			canvas.graphics.fillRect(2, canvas.height - 52, canvas.width - 4, 50);
			canvas.graphics.setColor(246, 255,   0);
			canvas.graphics.fillRect(4, canvas.height - 50, canvas.width - 8, 48);
			canvas.graphics.setColor(245, 6, 111);
			canvas.graphics.drawString ("Your Name:", 10, canvas.height - 50, Graphics.TOP | Graphics.LEFT);
			canvas.graphics.drawString ("Save", 6, canvas.height - 16, Graphics.TOP | Graphics.LEFT);
			canvas.graphics.drawString ("Cancel", canvas.width - 46, canvas.height - 16, Graphics.TOP | Graphics.LEFT);
			canvas.graphics.setColor(245, 6, 111);
			// An underscore cursor is added only when a new character could still be appended and
			// cycling is closed. It is then removed so that `text` is unchanged once painting
			// ends.
			if (text.length() < maxLength && state == 9) {
				text += '_';
				canvas.graphics.drawString(text, textX + 20, textY + 11, Graphics.TOP | Graphics.LEFT);
				text = text.substring(0,text.length()-1);
			} else {
				canvas.graphics.drawString(text, textX + 20, textY + 11, Graphics.TOP | Graphics.LEFT);
			}
			// Each paint counts one frame toward 9. After nine paints since the last digit,
			// presses append again and the cursor comes back.
			if (state < 9) {
				state++;
			}
		}
	}

	// Returns control to the game screen
	public void finish() {
		// Hands control back to the game object, which becomes the current screen, with its next
		// state set to 8.
		game.nextState = 8;
		canvas.currentScreen = game;
	}
}
