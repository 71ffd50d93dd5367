/*
 * Holds one quiz question as public fields set by the constructor, plus two category label
 * constants.
 */
package com.dorrivo.app.musicquiz.database;

// bang cau hoi
public class Question {
	public long Id;
	public String Answer, Name, GamePath, Type;

	public Question(long id, String answer, String name, String gamePath,
			String type) {
		this.Id = id;
		this.Answer = answer;
		this.Name = name;
		this.GamePath = gamePath;
		this.Type = type;
	}

	/**
	 * Unicode escapes keep these labels independent of the source file encoding.
	 */
	public static final String CATEGORY_ARTIST = "CA S\u0128";
	public static final String CATEGORY_SONG = "B\u00c0I H\u00c1T";
}
