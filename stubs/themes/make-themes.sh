#!/usr/bin/env bash
# Makes the theme-server stand-in's sample themes with ffmpeg (run from this folder): data.json
# lists them; facefunny/source/<name>/ holds thumb.jpg and <name>.zip with the folder <name>/.
# Type 1 themes move the face along a frame track in infor.txt ("frame x y size [rotate]" lines,
# then "WxH scale _ type subX subY fps"); the type 2 theme is a still face on bg_source.jpg with
# the theme_ani/d%d.png animation and music.mp3 over it.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf facefunny work && mkdir -p work
ff() { ffmpeg -v error -y "$@"; }
json="["
theme() { # name colour type
  local name=$1 colour=$2 dir=work/$1
  mkdir -p "$dir" "facefunny/source/$name"
  ff -f lavfi -i "color=c=$colour:s=160x90" -frames:v 1 "facefunny/source/$name/thumb.jpg"
  if [ "$3" = 1 ]; then
    ff -f lavfi -i "color=c=$colour:s=360x640:r=15:d=2" -c:v libx264 -pix_fmt yuv420p "$dir/theme.mp4"
  else
    ff -f lavfi -i "color=c=$colour:s=480x480:r=15:d=2" -c:v libx264 -pix_fmt yuv420p "$dir/theme.mp4"
  fi
  json="$json{\"data\":\"$name.zip\",\"name\":\"$name\",\"path\":\"/$name/\",\"thumb\":\"thumb.jpg\"},"
}
track() { # name rotate?: frames 3..22, face moving left to right
  for f in $(seq 3 22); do
    echo "$f $((90 + (f - 3) * 9)) 320 25${2:+ $(( (f - 3) * 9 ))}"
  done > "work/$1/infor.txt"
  echo "360x640 25 _ 0 0 0 15" >> "work/$1/infor.txt"
}
for t in Beach:0x1e88e5 Dance:0x8e24aa Space:0x263238 Party:0xf4511e Hero:0x43a047 Rain:0x546e7a; do
  theme "${t%%:*}" "${t##*:}" 1; track "${t%%:*}"
done
track Dance rotate
theme Balloon 0x00acc1 2
d=work/Balloon
printf 'type_create 2\nsize_video 480x480\ndur_video 2\npos_sub 320 320\nsize_sub 50\nrotate_sub 0\n' > $d/infor.txt
ff -f lavfi -i "color=c=0xffca28:s=640x640" -frames:v 1 $d/bg_source.jpg
mkdir -p $d/theme_ani
for i in 0 1 2 3 4; do
  ff -f lavfi -i "color=c=black@0.0:s=480x480,format=rgba,drawbox=x=$((i * 90)):y=20:w=60:h=60:color=red@1:t=fill" \
    -frames:v 1 $d/theme_ani/d$i.png
done
ff -f lavfi -i "sine=frequency=440:duration=2" -c:a libmp3lame $d/music.mp3
for n in Beach Dance Space Party Hero Rain Balloon; do
  (cd work && zip -q -r "../facefunny/source/$n/$n.zip" "$n")
done
echo "${json%,}]" > data.json
rm -rf work
