CREATE TABLE tblSehirler (SehirAdi TEXT);
CREATE TABLE tbl_hstn (id INTEGER PRIMARY KEY, at TEXT, yer TEXT, tel TEXT, lat REAL, long REAL);
CREATE TABLE tbl_avm (id INTEGER PRIMARY KEY, at TEXT, il TEXT);
CREATE TABLE tblKategori (KategoriID INTEGER PRIMARY KEY, Kullanici INTEGER, ResimUrl TEXT);
CREATE TABLE tblKisi (Cinsiyet TEXT, yas TEXT);
CREATE TABLE tbl_Yas (Yas TEXT);
CREATE TABLE tbl_Cinsiyet (Cinsiyet TEXT);
INSERT INTO tblSehirler (SehirAdi) VALUES ('Ankara'), ('Antalya'), ('Bursa'), ('İstanbul'), ('İzmir');
INSERT INTO tbl_hstn (id, at, yer, tel, lat, long) VALUES
 (1, 'Ankara Şehir Hastanesi', 'Çankaya, Ankara', '03120000001', 39.9208, 32.8541),
 (2, 'Gazi Üniversitesi Hastanesi', 'Yenimahalle, Ankara', '03120000002', 39.9422, 32.8228),
 (3, 'Antalya Eğitim ve Araştırma Hastanesi', 'Muratpaşa, Antalya', '02420000001', 36.8969, 30.7133),
 (4, 'Bursa Şehir Hastanesi', 'Nilüfer, Bursa', '02240000001', 40.2669, 28.9400),
 (5, 'Haseki Eğitim ve Araştırma Hastanesi', 'Fatih, İstanbul', '02120000001', 41.0140, 28.9380),
 (6, 'Kartal Devlet Hastanesi', 'Kartal, İstanbul', '02160000001', 40.9060, 29.1890),
 (7, 'İzmir Şehir Hastanesi', 'Bayraklı, İzmir', '02320000001', 38.4660, 27.1660);
INSERT INTO tbl_avm (id, at, il) VALUES (1, 'Kızılay AVM', 'Ankara'), (2, 'Terracity', 'Antalya'), (3, 'Forum İstanbul', 'İstanbul');
INSERT INTO tblKategori (KategoriID, Kullanici, ResimUrl) VALUES (1, 1, 'giyim.png'), (2, 0, 'yemek.png'), (3, 1, 'sinema.png');
INSERT INTO tblKisi (Cinsiyet, yas) VALUES ('', '');
INSERT INTO tbl_Yas (Yas) VALUES ('18-25'), ('26-35'), ('36-50'), ('51+');
INSERT INTO tbl_Cinsiyet (Cinsiyet) VALUES ('Erkek'), ('Kadın');
