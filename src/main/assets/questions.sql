CREATE TABLE Question (Id INTEGER PRIMARY KEY, Kind INTEGER NOT NULL, Type TEXT NOT NULL, Answer TEXT NOT NULL, Name TEXT NOT NULL, GamePath TEXT NOT NULL);
INSERT INTO Question VALUES (1, 1, 'BÀI HÁT', 'YESTERDAY', 'Yesterday', 'clip1.wav');
INSERT INTO Question VALUES (2, 1, 'CA SĨ', 'ADELE', 'Adele', 'clip2.wav');
INSERT INTO Question VALUES (3, 1, 'BÀI HÁT', 'IMAGINE', 'Imagine', 'clip3.wav');
INSERT INTO Question VALUES (4, 2, 'BÀI HÁT', 'DIEMXUA', 'Diễm xưa', 'clip4.wav');
INSERT INTO Question VALUES (5, 2, 'CA SĨ', 'MYTAM', 'Mỹ Tâm', 'clip5.wav');
INSERT INTO Question VALUES (6, 2, 'BÀI HÁT', 'NOIVONGTAYLON', 'Nối vòng tay lớn', 'clip6.wav');
