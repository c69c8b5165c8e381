-- The example's data, seeded into the configured database by pt.bratevex.dif.example.Example.
drop all objects;
create table faculty (id varchar2(10) primary key, name varchar2(60));
create table course (id varchar2(10) primary key, name varchar2(60), faculty_id varchar2(10));
create table student (id number primary key, name varchar2(60), gender char(1), course_id varchar2(10),
	scholarship number(1), enrolled date, grade number(4, 1));
insert into faculty values ('ENG', 'Engineering'), ('SCI', 'Sciences');
insert into course values ('INF', 'Informatics', 'ENG'), ('CIV', 'Civil Engineering', 'ENG'),
	('BIO', 'Biology', 'SCI'), ('MAT', 'Mathematics', 'SCI');
insert into student values
	(1, 'Ana Silva', 'F', 'INF', 1, date '2023-09-15', 16),
	(2, 'Rui Costa', 'M', 'INF', 0, date '2024-09-16', 12),
	(3, 'Sean O''Brien', 'M', 'INF', 0, date '2024-09-16', 14),
	(4, 'Marta Reis', 'F', 'CIV', 1, date '2022-09-12', 15),
	(5, 'Joao Lima', 'M', 'CIV', 0, date '2024-09-16', 10),
	(6, 'Ines Sousa', 'F', 'BIO', 0, date '2023-09-15', 17),
	(7, 'Pedro Alves', 'M', 'MAT', 1, date '2024-09-16', 13);
