-- The game's database (assets/joj_db), made from this file with:
--   rm -f src/main/assets/joj_db && sqlite3 src/main/assets/joj_db < src/main/sql/joj_db.sql
-- The code writes level.score_earned, world.mandatory_taken and world.completed; the triggers
-- keep level.completed, world.score_earned and world.level_completed in step with them.
-- Element types: 0 nut, 1 alien, 2 exit, 4 lava, 5 geyser, 6 crystal, 7 tornado, 8 engine part.
-- Element y is measured up from the bottom of the level.
PRAGMA user_version = 5;

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE world (
    world_id INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    score_required INTEGER NOT NULL,
    score_max INTEGER NOT NULL,
    score_earned INTEGER NOT NULL DEFAULT 0,
    level_count INTEGER NOT NULL,
    level_completed INTEGER NOT NULL DEFAULT 0,
    completed INTEGER NOT NULL DEFAULT 0,
    mandatory_taken INTEGER NOT NULL DEFAULT 0
);

-- Levels are listed in the order they are played (rowid order), so level_id is not the rowid.
CREATE TABLE level (
    level_id INTEGER NOT NULL UNIQUE,
    world_id INTEGER NOT NULL REFERENCES world (world_id),
    level_no INTEGER NOT NULL,
    width INTEGER NOT NULL,
    height INTEGER NOT NULL,
    board_count INTEGER NOT NULL,
    jump_count INTEGER NOT NULL,
    speed_count INTEGER NOT NULL,
    score_earned INTEGER NOT NULL DEFAULT 0,
    score_max INTEGER NOT NULL,
    completed INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE element (
    element_id INTEGER PRIMARY KEY,
    level_id INTEGER NOT NULL REFERENCES level (level_id),
    type INTEGER NOT NULL,
    x REAL NOT NULL,
    y REAL NOT NULL,
    angle REAL NOT NULL DEFAULT 0
);

CREATE TABLE cursor (
    element_id INTEGER PRIMARY KEY REFERENCES element (element_id),
    message TEXT
);

CREATE TRIGGER level_score_written AFTER UPDATE OF score_earned ON level
BEGIN
    UPDATE level SET completed = (NEW.score_earned > 0) WHERE level_id = NEW.level_id;
    UPDATE world SET
        score_earned = (SELECT SUM(score_earned) FROM level WHERE world_id = NEW.world_id),
        level_completed = (SELECT COUNT(*) FROM level WHERE world_id = NEW.world_id AND completed = 1)
    WHERE world_id = NEW.world_id;
END;

INSERT INTO world (world_id, name, score_required, score_max, level_count) VALUES
    (1, 'Green Hills', 40, 70, 4),
    (2, 'Fire Valley', 35, 60, 3);

INSERT INTO level (level_id, world_id, level_no, width, height, board_count, jump_count, speed_count, score_max) VALUES
    (19, 1, 1, 768, 480, 1, 0, 0, 20),
    (1, 1, 2, 768, 960, 2, 1, 0, 20),
    (2, 1, 3, 768, 960, 1, 0, 1, 15),
    (3, 1, 4, 768, 960, 1, 1, 1, 15),
    (4, 2, 1, 768, 960, 2, 0, 1, 20),
    (5, 2, 2, 768, 960, 1, 1, 1, 20),
    (6, 2, 3, 768, 960, 2, 1, 1, 20);

INSERT INTO element (level_id, type, x, y, angle) VALUES
    -- tutorial: roll down the hill, over the board on the pit, into the exit
    (19, 1, 620, 420, 0),
    (19, 2, 140, 80, 0),
    (19, 0, 486, 270, 0),
    (19, 0, 382, 176, 0),
    (19, 0, 254, 174, 0),
    -- 1-2: lava under the start; a board tilted under the alien sends it over the nuts to the exit
    (1, 1, 150, 860, 0),
    (1, 4, 150, 90, 0),
    (1, 2, 620, 103, 0),
    (1, 0, 318, 585, 0),
    (1, 0, 369, 491, 0),
    (1, 0, 487, 192, 0),
    -- 1-3: a crystal under the start, a geyser on the hill
    (2, 1, 150, 860, 0),
    (2, 6, 150, 110, 0),
    (2, 5, 420, 700, 0),
    (2, 2, 620, 103, 0),
    (2, 0, 318, 585, 0),
    (2, 0, 487, 192, 0),
    -- 1-4: the ship part on the way, a tornado above the exit
    (3, 1, 150, 860, 0),
    (3, 4, 150, 90, 0),
    (3, 7, 600, 660, 0),
    (3, 8, 440, 320, 0),
    (3, 2, 620, 103, 0),
    (3, 0, 318, 585, 0),
    (3, 0, 369, 491, 0),
    -- 2-1: a geyser under the start
    (4, 1, 150, 860, 0),
    (4, 5, 150, 120, 0),
    (4, 2, 620, 103, 0),
    (4, 0, 318, 585, 0),
    (4, 0, 369, 491, 0),
    (4, 0, 487, 192, 0),
    -- 2-2: a tornado under the start, a crystal by the exit
    (5, 1, 150, 860, 0),
    (5, 7, 150, 120, 0),
    (5, 6, 730, 110, 0),
    (5, 2, 620, 103, 0),
    (5, 0, 318, 585, 0),
    (5, 0, 369, 491, 0),
    (5, 0, 487, 192, 0),
    -- 2-3: the ship part on the way
    (6, 1, 150, 860, 0),
    (6, 4, 150, 90, 0),
    (6, 5, 420, 700, 0),
    (6, 8, 440, 320, 0),
    (6, 2, 620, 103, 0),
    (6, 0, 318, 585, 0),
    (6, 0, 369, 491, 0),
    (6, 0, 487, 192, 0);

INSERT INTO cursor (element_id, message) VALUES (3, 'Collect the nuts');
