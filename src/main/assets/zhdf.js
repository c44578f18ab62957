// Score trend line for htmlzhdf.html / htmlzhdf2.html, drawn on a plain canvas.
// The app calls refreshData(scores, dates, op, testTimes) with comma lists (scores 0-100, op DAY or WEEK)
// and browserRedirect() once the page has loaded. Tapping a point sends its text to echarttBean.showToast.
var chart = {data: [], time: [], op: 'DAY', tip: []}, points = [];
function list(s) { return s ? String(s).split(',') : []; }
function refreshData(data, time, op, testTime) {
  chart = {data: list(data).map(Number), time: list(time), op: op || 'DAY', tip: list(testTime)};
  draw();
}
function browserRedirect() {
  var bean = window.echarttBean;
  if (bean && !chart.data.length) {
    try { refreshData(bean.getData(), bean.getTime(), bean.getType(), ''); return; } catch (e) {}
  }
  draw();
}
function draw() {
  var cv = document.getElementById('chart'), dpr = window.devicePixelRatio || 1;
  var W = window.innerWidth, H = window.innerHeight;
  cv.width = W * dpr; cv.height = H * dpr; cv.style.width = W + 'px'; cv.style.height = H + 'px';
  var g = cv.getContext('2d'), L = 32, R = 14, T = 14, B = 26, w = W - L - R, h = H - T - B;
  g.setTransform(dpr, 0, 0, dpr, 0, 0); g.clearRect(0, 0, W, H);
  g.font = '11px sans-serif'; g.lineWidth = 1; g.strokeStyle = '#EEEEEE'; g.fillStyle = '#999999'; g.textAlign = 'right';
  for (var v = 0; v <= 100; v += 20) {
    var gy = T + h - v * h / 100;
    g.beginPath(); g.moveTo(L, gy); g.lineTo(W - R, gy); g.stroke(); g.fillText(v, L - 5, gy + 4);
  }
  var n = chart.data.length; points = [];
  g.textAlign = 'center';
  if (!n) { g.fillText('暂无数据', W / 2, H / 2); return; }
  var step = n > 1 ? w / (n - 1) : 0, x0 = n > 1 ? L : L + w / 2, every = Math.ceil(n / 6);
  chart.data.forEach(function (s, i) {
    var x = x0 + i * step, y = T + h - Math.max(0, Math.min(100, s)) * h / 100;
    points.push({x: x, y: y, i: i});
    if (i % every == 0 || i == n - 1) g.fillText(chart.time[i] || '', x, H - 8);
  });
  g.strokeStyle = LINE_COLOR; g.lineWidth = 2; g.beginPath();
  points.forEach(function (p, i) { if (i) g.lineTo(p.x, p.y); else g.moveTo(p.x, p.y); });
  g.stroke();
  g.fillStyle = LINE_COLOR;
  points.forEach(function (p) { g.beginPath(); g.arc(p.x, p.y, 3.5, 0, 2 * Math.PI); g.fill(); });
}
document.getElementById('chart').addEventListener('click', function (e) {
  var best = null, d = 24 * 24;
  points.forEach(function (p) {
    var dd = (p.x - e.clientX) * (p.x - e.clientX) + (p.y - e.clientY) * (p.y - e.clientY);
    if (dd < d) { d = dd; best = p; }
  });
  if (best && window.echarttBean) {
    var i = best.i, when = chart.tip[i] || chart.time[i] || '';
    window.echarttBean.showToast((when ? when + ' ' : '') + chart.data[i] + '分');
  }
});
window.addEventListener('resize', draw);
draw();
